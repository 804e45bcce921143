/*
 * Shows one posted item as a header of its details above a paged list that switches between
 * comments and likers, and lets the user comment, reply to a comment, like the item and send
 * friend requests. Header data comes from the fragment arguments, or, when type is 1, from
 * presenter.loadShowDetail, whose result comes back through showDetail. Both paths end in
 * bindHeader, which starts the first comment load. All server work goes through the presenter, and
 * each result comes back through a show* callback that ignores it once the fragment is detached.
 * The presenter must be set through setUiCallback before initViews runs, because initViews and
 * bindHeader call it right away.
 */
package com.belvenix.fragment.hudong;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.MyShowDetailPresenter;
import com.belvenix.contract.MyShowDetailView;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.MyShowCommentListResponse;
import com.belvenix.entity.MyShowDetailResponse;
import com.belvenix.entity.MyShowLikeListResponse;
import com.belvenix.entity.MyShowReplyResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.presenter.ContextRangePresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CreditHelper;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.widget.listview.PageableListView;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我秀评论
 */

public class MyShowDetailFragment extends BaseFragment implements MyShowDetailView {


    /**
     * These six views are set by the generated view binder when views are bound and set back to
     * null on unbind, so they can only be used between those two calls.
     */
    @Bind(R.id.editTextComment)
    EditText editTextComment;
    @Bind(R.id.buttonCommit)
    Button buttonCommit;
    @Bind(R.id.listView)
    PageableListView listView;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.myshow_pro)
    ProgressBar progressBar;
    /**
     * Created from the host context in initViews and reused for the header, the video tile and the
     * add-friend popup.
     */
    private LayoutInflater inflater;
    /**
     * Added to listView as its first row, so list positions run one ahead of adapter positions. It
     * holds the post details, the two tabs and the like icon.
     */
    private View headerView;
    private TextView likeTab, commentTab;
    private ImageView likeImage;
    /**
     * Set from the arguments or from showDetail. showLikeResult shows this value plus one after a
     * like succeeds.
     */
    private int likeCount;
    private TextView nameView;
    /**
     * Author of the post, read from the "uid" argument. The header name and avatar open the
     * add-friend popup for this id.
     */
    private String userId;
    private MyShowDetailPresenter presenter;
    /**
     * 1 means the comment list is shown and 2 means the liker list. It decides which counter
     * onScrollPage advances and whether tapping a row starts a reply.
     */
    private int currentTab = 1;
    /**
     * These 1-based page counters are compared with info.num from the last response to decide when
     * paging stops. showLoading covers the whole content only while both are 1.
     */
    private int commentPage = 1;
    private int likePage = 1;

    /**
     * Every comment and reply loaded so far, in display order, with each reply placed right after
     * its parent. The comment adapter is refilled from this list after every page.
     */
    private List<MyShowCommentListResponse.MyShowCommentListData> commentList = new ArrayList<MyShowCommentListResponse.MyShowCommentListData>();
    /**
     * Every liker loaded so far. Each page is appended here, and the like adapter is refilled from
     * the whole list.
     */
    private List<MyShowLikeListResponse.MyShowLikeListData> likeList = new ArrayList<MyShowLikeListResponse.MyShowLikeListData>();
    private SimpleListAdapter<MyShowCommentListResponse.MyShowCommentListData> commentAdapter;
    private SimpleListAdapter<MyShowLikeListResponse.MyShowLikeListData> likeAdapter;
    private String videoUrl;
    private String threadId;
    private String forumId;
    /**
     * pid of the comment row last tapped for a reply. It is null until a row is tapped, and
     * onClick passes it to commentShow as it stands.
     */
    private String replyTargetId;
    private String showUrl;
    /**
     * 1 means the header details are fetched from showUrl; any other value takes them from the
     * arguments.
     */
    private int showType;
    /**
     * The last response for each list, kept so that switchTab can tell whether that list was ever
     * requested (null) and whether its last page was reached.
     */
    private MyShowCommentListResponse commentResponse;
    private MyShowLikeListResponse likeResponse;

    /**
     * The cast throws ClassCastException unless the contract object is a MyShowDetailPresenter.
     */
    @Override
    public void setUiCallback(Object contract) {
        setPresenter((MyShowDetailPresenter) contract);
    }

    /**
     * Puts every value in the bundle under the keys that initViews and bindHeaderFromArguments
     * read back. For example, img is stored under "image" and userId under "uid". likecount,
     * commentcount and type are stored as ints.
     */
    public static MyShowDetailFragment newInstance(String tid,String fid,String message,String subject,String dateline,String video,String img,String userId,
                                                   String headerimg, int likecount, int commentcount,String username,int type,String url) {
        MyShowDetailFragment fragment = new MyShowDetailFragment();
        Bundle args = new Bundle();
        args.putString("tid", tid);
        args.putString("fid", fid);
        args.putString("message", message);
        args.putString("subject", subject);
        args.putString("dateline", dateline);
        args.putString("video", video);
        args.putString("image", img);
        args.putString("uid", userId);
        args.putString("headerimg",headerimg);
        args.putInt("likecount",likecount);
        args.putInt("commentcount",commentcount);
        args.putString("username",username);
        args.putInt("type",type);
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_show_detail;
    }

    /**
     * Reads the ids and type from the arguments, inflates the header and adds it to the list. It
     * then either binds the header at once from the arguments or leaves that to showDetail after
     * the detail request returns.
     */
    @Override
    protected void initViews() {
        super.initViews();
        Bundle arguments = getArguments();
        threadId = arguments.getString("tid");
        forumId = arguments.getString("fid");
        userId = arguments.getString("uid");
        showType = arguments.getInt("type");
        showUrl = arguments.getString("url");
        inflater = LayoutInflater.from(getHostContext());
        headerView = inflater.inflate(R.layout.my_show_detail_header_view, null);
        likeImage = (ImageView) headerView.findViewById(R.id.imageViewLike);
        // The header takes position 0, which is why the item click handler skips 0 and reads the
        // adapter at position - 1.
        listView.addHeaderView(headerView);
        // Type 1 binds nothing here. showDetail later calls bindHeader with server data and runs
        // checkLiked itself, which is why the check below excludes type 1.
        if (showType != 1){
            bindHeaderFromArguments(arguments);
        }else {
            presenter.loadShowDetail(showUrl);
        }

        // Logged-in users on the argument path get checkLiked here. Its result in showLikedState
        // picks like_on or like_off and makes the like icon visible.
        if (UserSession.isLoggedIn() && showType != 1){//请求图标
            presenter.checkLiked(threadId);
        }

    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on a comment row by a logged-in user whose isAdmin is nonzero sets up
                // a reply. In that case the hint names the commenter, the keyboard opens and
                // replyTargetId takes the row's pid. Taps on the like tab do nothing.
                if (position == 0) {//列表头
                    return;
                }
                if (currentTab == 1) {//点击评论列表
                    if (UserSession.isLoggedIn()) {//判断是否登录
                        if (UserSession.getUser().isAdmin == 0) {//是否管理员
                            return;
                        }
                        editTextComment.setFocusable(true);
                        editTextComment.setFocusableInTouchMode(true);//点击评论时才获取焦点
                        //回复XX
                        String nickname = commentAdapter.getItem(position - 1).nickname;
                        // The nickname is used when it is non-empty, and the username otherwise.
                        // For example, an empty nickname and the username u1 give the hint 回复u1：.
                        String name = !TextUtils.isEmpty(nickname) ? nickname : commentAdapter.getItem(position - 1).username;
                        editTextComment.setHint("回复" + name + "：");

                        editTextComment.requestFocus();
                        InputMethodManager imm = (InputMethodManager) editTextComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editTextComment, 0);

                        //获取pid
                        replyTargetId = commentAdapter.getItem(position - 1).pid;

                    } else {//跳转到登录
                        // A user who is not logged in gets a toast and is sent to the login
                        // screen, and no reply target is set.
                        ToastUtils.show(getHostContext(),R.string.my_show_login_warning);
                        ActivityLauncher.openLogin(getHostContext());
                        return;
                    }
                }

            }
        });
        listView.setOnScrollPageListener(new PageableListView.OnScrollPageListener() {
            @Override
            public void onScrollPage() {
                // The visible tab's counter is advanced before the request, so the request asks
                // for the next page. The matching show* callback stops the loading footer.
                if (currentTab == 1) {//评论
                    commentPage++;
                    presenter.loadComments(commentPage,threadId);
                    listView.startLoading();
                } else {
                    likePage++;
                    listView.startLoading();
                    presenter.loadLikes(likePage,threadId);
                }
            }
        });
        /****************************************************评论列表***********************************************************/
        commentAdapter = new SimpleListAdapter<MyShowCommentListResponse.MyShowCommentListData> (getHostContext(), R.layout.feedback_detail_list_item) {
            // Fills one comment or reply row. The name falls back to username only when nickname
            // is null. The avatar falls back to the default image when headerimg is empty. The
            // reply marker and parent name appear only when replyTo is set, and showComments sets
            // it only on replies.
            @Override
            protected void convert(final AdapterHelper helper, final MyShowCommentListResponse.MyShowCommentListData comment) {
                helper.setText(R.id.textViewName, comment.nickname == null ? comment.username : comment.nickname)
                        .setText(R.id.textViewTime, comment.dateline)
                        .setText(R.id.textViewContent, comment.message)
                        .setOnClickListener(R.id.imageViewUserHead, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rows without a uid open no popup when the avatar is tapped.
                                if (comment.uid != null) {
                                    showAddFriendPopup(helper.getView(R.id.imageViewUserHead), comment.uid);
                                }

                            }
                        });
                if (TextUtils.isEmpty(comment.headerimg)) {
                    helper.setImageRes(R.id.imageViewUserHead, R.drawable.ic_default_avatar);
                } else {
                    helper.loadImage(getHostActivity(), R.id.imageViewUserHead, comment.headerimg);
                }

                if (TextUtils.isEmpty(comment.replyTo)) {
                    helper.setViewVisible(R.id.textViewReply, false)
                            .setViewVisible(R.id.textViewReplyName, false);
                } else {
                    helper.setViewVisible(R.id.textViewReply, true)
                            .setViewVisible(R.id.textViewReplyName, true)
                            .setText(R.id.textViewReplyName, comment.replyTo);
                }
                // The admin badge shows for any nonzero isAdmin.
                helper.setViewVisible(R.id.iv_admin,comment.isAdmin != 0);

            }
        };
        /*******************************************点赞列表******************************************************/
        likeAdapter = new SimpleListAdapter<MyShowLikeListResponse.MyShowLikeListData>(getHostContext(), R.layout.myshow_likelist_item) {
            @Override
            protected void convert(AdapterHelper helper, final MyShowLikeListResponse.MyShowLikeListData like) {
                // An is_friend of "0" shows the add button and hides the added note; any other
                // value does the reverse. Tapping add while logged out opens the login screen.
                helper.setText(R.id.textViewName, like.nickname == null ? like.username : like.nickname)
                        .setViewVisible(R.id.textViewAddTips, !like.is_friend.equals("0"))
                        .setViewVisible(R.id.buttonAdd, like.is_friend.equals("0"))
                        .loadImage(getHostActivity(), R.id.imageViewUserHead, like.headerimg)
                        .setOnClickListener(R.id.buttonAdd, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!UserSession.isLoggedIn()) {//登陆
                                    ActivityLauncher.openLogin(getHostContext());
                                 }else {
                                    // Tapping add on a liker goes through addFriend, the same
                                    // presenter call the add-friend popup uses.
                                    presenter.addFriend(like.uid);//加为好友
                                }
                            }
                        });
            }
        };
        // The comment list is shown first, matching currentTab's starting value of 1.
        listView.setAdapter(commentAdapter);//默认展示评论
    }

    /**
     * Ignores a tap on the tab already shown and any tap while a page is loading. Otherwise it
     * recolours both tabs, adds the load-more footer if there is none, and then either requests
     * the current page of a list that was never requested or shows the list already loaded. For a
     * loaded list it turns paging off once the kept counter has reached info.num; for example,
     * commentPage 3 with info.num 3 shows no-more and stops paging.
     */
    private void switchTab(int tab) {//tab转换
        if (tab == currentTab || listView.isLoading()) {
            return;
        }
        int x = listView.getScrollX();
        int y = listView.getScrollY();

        currentTab = tab;
        // Paging is turned back on first. The checks on the kept response below turn it off again
        // only when that list is already at its last page.
        listView.setPageEnable(true);
        if (tab == 1) {//评论
            llComment.setVisibility(View.VISIBLE);
            commentTab.setTextColor(Color.parseColor("#FF0000"));
            commentTab.setBackgroundResource(R.drawable.myshow_detail_select);
            likeTab.setTextColor(Color.parseColor("#BBBBBB"));
            likeTab.setBackgroundResource(R.drawable.myshow_detail_unselect);
            if (listView.getFooterViewsCount() == 0) {
                listView.addLoadMoreFooter();
            }
            if (commentResponse == null) {
                presenter.loadComments(commentPage,threadId);
                listView.startLoading();
            } else {
                if (commentResponse.info != null) {
                    if (commentPage >= commentResponse.info.num) {
                        listView.setPageEnable(false);
                        listView.showNoMore();
                    }
                } else {
                    // A kept response with no info is treated as having no more pages.
                    listView.showNoMore();
                }
                listView.setAdapter(commentAdapter);
            }
        } else {//喜欢
            // The comment input row is hidden while likers are shown, and tab 1 shows it again.
            llComment.setVisibility(View.GONE);

            commentTab.setTextColor(Color.parseColor("#BBBBBB"));
            commentTab.setBackgroundResource(R.drawable.myshow_detail_unselect);
            likeTab.setTextColor(Color.parseColor("#FF0000"));
            likeTab.setBackgroundResource(R.drawable.myshow_detail_select);
            if (listView.getFooterViewsCount() == 0) {
                listView.addLoadMoreFooter();
            }
            if (likeResponse == null) {
                // The like adapter is set before the first likes request, so showLikes fills the
                // list that is already on screen.
                listView.setAdapter(likeAdapter);
                presenter.loadLikes(likePage,threadId);
            } else {
                if (likeResponse.info != null) {
                    if (likePage >= likeResponse.info.num) {
                        listView.setPageEnable(false);
                        listView.showNoMore();
                    }
                } else {
                    listView.showNoMore();
                }
                listView.setAdapter(likeAdapter);
            }
        }
        listView.scrollTo(x, y);
    }

    /**
     * Reads the remaining display fields from the arguments, with both counts defaulting to 0. It
     * stores videoUrl and likeCount in fields for the video click and showLikeResult, shows the
     * content, hides the progress bar, and then binds the header.
     */
    private void bindHeaderFromArguments(Bundle arguments) {//详情
        String headerimg = arguments.getString("headerimg");
        String message = arguments.getString("message");
        String subject = arguments.getString("subject");
        String username = arguments.getString("username");
        String dateline = arguments.getString("dateline");
        videoUrl = arguments.getString("video");
        String image = arguments.getString("image");
        likeCount = arguments.getInt("likecount", 0);
        int commentcount = arguments.getInt("commentcount", 0);

        setLoadingState(View.GONE,View.VISIBLE);
        bindHeader(forumId,threadId, headerimg, message, subject, username, dateline, image, commentcount);
    }

    /**
     * Fills the header views, setting each text only when its value is non-null, and wires the
     * name, avatar, tabs and like icon. It leaves the comment tab selected and ends by requesting
     * comments through threadId, which here is the parameter and not the field. On both header
     * paths the list first loads through this call.
     */
    private void bindHeader(String forumId,final String threadId, String headerimg, String message, String subject, String username, String dateline, final String image, int commentcount) {
        if (subject != null) {//标题
            TextView textViewTitle = (TextView) headerView.findViewById(R.id.textViewTitle);
            textViewTitle.setText(subject);
        }

        if (username != null) {//点击用户名
            nameView = (TextView) headerView.findViewById(R.id.textViewName);
            nameView.setText(username);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name and the avatar both open the popup for the author's userId field,
                    // anchored at nameView.
                    showAddFriendPopup(nameView, userId);
                }
            });
        }

        if (dateline != null) {//时间
            TextView time = (TextView) headerView.findViewById(R.id.textViewTime);
            time.setText(dateline);
        }
        ImageView imageView = (ImageView) headerView.findViewById(R.id.imageViewUserHead);
        //详情
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar anchors the popup on nameView, which is assigned only when username
                // was non-null.
                if (userId != null) {
                    showAddFriendPopup(nameView, userId);
                }
            }
        });
        // A null or empty headerimg shows the default avatar.
        if (headerimg != null) {
            if (!"".equals(headerimg)) {
                ImageLoader.displayImage(getHostActivity(), headerimg, imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_default_avatar);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_default_avatar);
        }

        TextView textViewContent = (TextView) headerView.findViewById(R.id.textViewContent);
        LinearLayout llPic = (LinearLayout) headerView.findViewById(R.id.ll_pic);
        //内容
        if (message != null) {
            // A message containing a div or p tag is rendered through Html.fromHtml. Any other
            // message is shown as plain text, so its markup appears as typed.
            if (message.contains("<div") || message.contains("<p")) {
                textViewContent.setText(Html.fromHtml(message));
            } else {
                textViewContent.setText(message);
            }
        }
        //显示视频
        if (videoUrl != null && !"".equals(videoUrl)) {
            View view = inflater.inflate(R.layout.my_show_detail_video, null);
            ImageView ivPic = (ImageView) view.findViewById(R.id.imageViewPic);
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(videoUrl);
                    ActivityLauncher.openPlayer(getHostContext(), "", image, list);
                }
            });
          //显示图片
            if (image != null) {
                ImageLoader.displayImage(getHostActivity(), image, ivPic);
            }
            llPic.addView(view);
        }

        // The picture row is hidden when no tile was added, which here means there is no video.
        if (llPic.getChildCount() == 0) {
            llPic.setVisibility(View.GONE);
        }

        commentTab = (TextView) headerView.findViewById(R.id.textViewMenu1);
        commentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        likeTab = (TextView) headerView.findViewById(R.id.textViewMenu2);
        likeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users can open the like tab. Others are sent to login, and the
                // comment tab stays selected.
                if (UserSession.isLoggedIn()) {
                    switchTab(2);
                }else {
                    ActivityLauncher.openLogin(getHostContext());
                }
            }
        });
        // Every header bind leaves tab 1 selected, matching the colours set below and the comment
        // adapter set in initListeners.
        currentTab = 1;
        // Each label is the count followed by text. For example, 5 comments give 5评论 and 12 likes
        // give 12喜欢.
        commentTab.setText(commentcount + "评论");
        commentTab.setTextColor(Color.parseColor("#FF0000"));
        likeTab.setText(likeCount + "喜欢");
        likeTab.setTextColor(Color.parseColor("#BBBBBB"));
        // These copies fix the ids the like click sends to the values passed to this call.
        // showDetail stores its own ids in the fields only after this call.
        final String finalForumId = forumId;
        final String finalThreadId = threadId;
        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if (UserSession.isLoggedIn()) {
                    // The result of this request comes back through showLikeResult.
                    presenter.likeShow(finalForumId, finalThreadId);
                } else {
                    ToastUtils.show(getHostContext(),R.string.my_show_like_login_warning);
                    ActivityLauncher.openLogin(getHostContext());
                }
            }
        });
        // The page returned here comes back through showComments, which clears commentList when
        // commentPage is 1.
        presenter.loadComments(commentPage,threadId);
        listView.startLoading();
    }


    //加好友弹窗
    private void showAddFriendPopup(View anchor, final String userId) {
        // Opens a focusable popup below anchor. A tap anywhere on its content sends addFriend for
        // userId when the user is logged in, or opens the login screen otherwise, and dismisses
        // the popup in either case. The result comes back through showAddFriendResult.
        View convertView = inflater.inflate(R.layout.pop_add_friend, null, false);
        final PopupWindow popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // On Android versions that need a background drawable for outside touches to dismiss a
        // popup, this empty one lets them do so.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor);
        convertView.setOnClickListener(new View.OnClickListener() {//是否登陆
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()) {
                    presenter.addFriend(userId);
                } else {
                    ActivityLauncher.openLogin(getHostContext());
                }
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        return new ContextRangePresenter(this, getHostContext());
    }

    /**
     * Sends the trimmed text as a comment. Text that is empty, or longer than 50 characters after
     * trimming, gets a toast and a shake of the commit button, and nothing is sent; a 51-character
     * text is rejected and a 50-character one is sent. replyTargetId goes along with the text and
     * is null until a comment row has been tapped.
     */
    @OnClick(R.id.buttonCommit)//回复
    public void onClick() {
        if (!UserSession.isLoggedIn()) {
            ToastUtils.show(getHostContext(),R.string.my_show_login_warning);
            ActivityLauncher.openLogin(getHostContext());
        } else {//回复
            String content = editTextComment.getText().toString().trim();
            if ("".equals(content)) {
                ToastUtils.show(getHostContext(),R.string.enterreply);
                Animation animation = AnimationUtils.loadAnimation(getHostContext(), R.anim.shake);
                buttonCommit.startAnimation(animation);
                return;
            }

            if (content.length() > 50) {
                ToastUtils.show(getHostContext(),R.string.controlreplylength);
                Animation animation = AnimationUtils.loadAnimation(getHostContext(), R.anim.shake);
                buttonCommit.startAnimation(animation);
                return;
            }
            presenter.commentShow(replyTargetId, forumId,threadId,content);
        }
    }

    /**
     * Handles one page of comments. It stops the loading footer, keeps the response for switchTab,
     * and turns paging off once commentPage reaches info.num. It then rebuilds commentList,
     * placing each comment's replies right after it, and refills the adapter.
     */
    @Override
    public void showComments(MyShowCommentListResponse response) {
        if (!isAdded() ) {
            return;
        }
        listView.stopLoading();
        // The response is kept even when it failed, so a later switchTab back to comments takes
        // the cached branch and makes no new request.
        commentResponse = response;
        // A null or non-ok response leaves the list as it was; only a "no" status shows its
        // message.
        if (response == null || !"ok".equals(response.status)) {
            if (response != null && "no".equals(response.status)) {//没数据
                ToastUtils.show(getHostContext(),response.message);
            }
            return;
        }
        // An empty page only shows no-more and does not touch the list or the adapter.
        if (response.data == null || response.data.size() <= 0) {
            listView.showNoMore();
            return;
        }
        // The check runs before the page is added, so the last page is still shown below the
        // no-more state.
        if (commentPage >= response.info.num) {
            listView.setPageEnable(false);
            listView.showNoMore();
        }
        // Page 1 replaces the list, which lets showReplyResult reload from scratch. Later pages
        // are appended.
        if (commentPage == 1) {
            commentList.clear();
        }
        // replies are inserted right after their parent, counted from where this page starts
        int start = commentList.size();
        commentList.addAll(response.data);
        int offset = 0;
        for (int i = 0; i < response.data.size() ; i++) {
            if (response.data.get(i).reply != null && response.data.get(i).reply.size() > 0) {
                int replyCount = response.data.get(i).reply.size();
                for (int j = 0; j < replyCount; j++) {
                    String nickname = response.data.get(i).nickname;
                    String name = !TextUtils.isEmpty(nickname) ? nickname : response.data.get(i).username;
                    // Each reply gets its parent's display name as replyTo, which makes the row
                    // show the reply marker and that name.
                    response.data.get(i).reply.get(j).replyTo = name;
                    // Each comment's replies go right after it, in order. For example, with the
                    // page starting at 10 and data [A, B], where A has r1 and r2, the result is A,
                    // r1, r2, B. B is then at 13, which is 10 + 1 + offset 2.
                    commentList.add(start + i + offset + 1 + j, response.data.get(i).reply.get(j));
                }
                offset += replyCount;
            }
        }
        // The adapter is refilled from the whole list rather than appended to, so its rows match
        // commentList exactly.
        commentAdapter.clear();
        commentAdapter.addAll(commentList);
    }


    /**
     * Runs the same status, empty-page and last-page checks as showComments. It then appends the
     * page's likers to likeList and refills the like adapter from the whole list.
     */
    @Override
    public void showLikes(MyShowLikeListResponse response) {
        if (!isAdded() ) {
            return;
        }
        // Kept even on failure, so switchTab treats the like list as already requested.
        likeResponse = response;
        listView.stopLoading();
        if (response == null || !"ok".equals(response.status)) {
            if (response != null && "no".equals(response.status)) {
                ToastUtils.show(getHostContext(),response.message);
            }
            return;
        }
        if (response.data == null || response.data.size() <= 0) {
            listView.showNoMore();
            return;
        }
        if (likePage >= response.info.num) {
            listView.setPageEnable(false);
            listView.showNoMore();
        }
        likeList.addAll(response.data);
        likeAdapter.clear();
        likeAdapter.addAll(likeList);
    }


    /**
     * Shows the server message when the status is ok or no. A null response or any other status
     * shows nothing.
     */
    @Override
    public void showAddFriendResult(AddFriendResponse response) {
        if (!isAdded()) {
            return;
        }
        if (response == null || !"ok".equals(response.status)) {
            if (response != null && "no".equals(response.status)) {
                ToastUtils.show(getHostContext(),response.message);
            }
            return;
        }
        ToastUtils.show(getHostContext(),response.message);
    }

    /**
     * On an ok status, switches the icon to like_on and raises the shown like count by one. Any
     * other status only shows the message when the status is no.
     */
    @Override
    public void showLikeResult(BaseResponse response) {
        if (!isAdded() ) {
            return;
        }
        if (response == null || !"ok".equals(response.status)) {
            if (response != null && "no".equals(response.status)) {
                ToastUtils.show(getHostContext(),response.message);
            }
            return;
        }
        likeImage.setBackgroundResource(R.drawable.like_on);
        // likeCount + 1 is added as ints before the text is joined on, so a likeCount of 7 gives
        // 8喜欢, not 71喜欢.
        likeTab.setText(likeCount + 1 + "喜欢");
    }

    /**
     * After a reply succeeds, adds reply credit, shows the message, clears the input and reloads
     * comments from page 1. Because commentPage is 1 again, showComments clears commentList, and
     * the new reply shows up among the fresh rows.
     */
    @Override
    public void showReplyResult(MyShowReplyResponse response) {
        if (!isAdded()) {
            return;
        }
        if (response == null || !"ok".equals(response.status)) {
            if (response != null && "no".equals(response.status)) {
                ToastUtils.show(getHostContext(),response.message);
            }
            return;
        }
        CreditHelper.addReplyCredit(getHostContext());
        ToastUtils.show(getHostContext(),response.message);
        editTextComment.setText("");
        commentPage = 1;
        listView.setPageEnable(true);
        listView.showNoMore();
        listView.addLoadMoreFooter();
        commentAdapter.clear();
        presenter.loadComments(commentPage,threadId);
        listView.startLoading();
    }

    /**
     * An ok status sets like_on and a no status sets like_off. Any other result leaves the
     * background unchanged, and the icon is made visible in every case.
     */
    @Override
    public void showLikedState(BaseResponse response) {
        if (!isAdded() ) {
            return;
        }
        if (response != null && "ok".equals(response.status)) {
            likeImage.setBackgroundResource(R.drawable.like_on);
        } else if (response != null && "no".equals(response.status)) {
            likeImage.setBackgroundResource(R.drawable.like_off);
        }
        likeImage.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the server path for type 1. The counts arrive as strings and are parsed to ints, and
     * the header is bound with the server ids. threadId and forumId are stored only afterward, so
     * this method's checkLiked and later paging, replies and tab loads use the server values.
     */
    @Override
    public void showDetail(MyShowDetailResponse.DataBean bean) {
        if (!isAdded()) {
            return;
        }
        likeCount = Integer.parseInt(bean.likecount);
        bindHeader(bean.fid,bean.tid,bean.headerimg,bean.message,bean.subject,bean.username,bean.dateline,bean.image,
                Integer.parseInt(bean.commentcount));
        threadId = bean.tid;
        forumId = bean.fid;
        presenter.checkLiked(threadId);
        setLoadingState(View.GONE,View.VISIBLE);
    }
    /**
     * The first value goes to the progress bar and the second to the content block.
     */
    private void setLoadingState(int progressState,int contentState){
        progressBar.setVisibility(progressState);
        llContent.setVisibility(contentState);
    }
    @Override
    public void showLoading() {
        // The full progress view appears only while both counters are 1, so later pages load
        // behind the list's footer without hiding the content.
        if (commentPage == 1 && likePage == 1) {
            setLoadingState(View.VISIBLE,View.GONE);
        }
    }

    /**
     * Runs whatever the page counters are, and leaves the content block invisible rather than
     * gone, so it keeps its layout space.
     */
    @Override
    public void hideLoading() {
        if (!isAdded() ) {
            return;
        }
        setLoadingState(View.GONE,View.INVISIBLE);
    }

    /**
     * Called from setUiCallback. Every presenter call in this class reads this field.
     */
    public void setPresenter(MyShowDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
