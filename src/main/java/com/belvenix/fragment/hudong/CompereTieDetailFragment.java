/*
 * Shows one thread's post as a list header with a picture grid, and the thread's paged comments
 * beneath it. A signed-in user can post a reply or send a friend request to the author of the post
 * or a comment. newInstance stores fid, tid, type and url as arguments; initView reads them,
 * builds the header and both adapters, then loads page 1 unless type is 1. loadComments requests
 * the current page, and its callback binds the header (page 1 only) and appends the comments. The
 * fields page, detail, replied and imageUrls are shared by these callbacks and the click handlers.
 */
package com.belvenix.fragment.hudong;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.belvenix.api.ApiClient;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseFragment;
import com.belvenix.config.ScreenSize;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CreditHelper;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.gridview.NoScrollGridView;
import com.belvenix.widget.listview.PageableListView;

/**
 * 主持人贴详情
 */
public class CompereTieDetailFragment extends BaseFragment {

    /**
     * Assigned in initView and used by showAddFriendPopup, so the popup can only be shown after
     * initView has run.
     */
    private LayoutInflater inflater;

    /**
     * The argument keys written here are the ones initView reads back; type 1 selects skipLoad
     * instead of loading comments.
     */
    public static Fragment newInstance(String fid, String tid, int type, String url) {
        CompereTieDetailFragment fragment = new CompereTieDetailFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putString("tid", tid);
        args.putInt("type", type);
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.editTextComment)
    EditText editTextComment;
    @Bind(R.id.buttonCommit)
    Button buttonCommit;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.listView)
    PageableListView listView;
    @Bind(R.id.feedback_pro)
    ProgressBar progressBar;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    /**
     * 加了一个头部展示帖子信息
     */
    private View headerView;
    private TextView headerNameView;

    private String threadId;
    private String forumId;
    /**
     * One-based page number: the scroll listener increments it, and a successful reply resets it
     * to 1.
     */
    private int page = 1;
    /**
     * Stays null until a response with status "ok" arrives; the header click handler checks it
     * before using it.
     */
    private FeedbackDetailResponse detail;
    private SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailComment> commentAdapter;
    private int type;
    private String url;
    /**
     * 回复完成后 不重新绑定已经回复过的列表帖
     */
    private boolean replied = false;

    /**
     * Not signed in opens login; otherwise the trimmed text is checked. Empty text, or text longer
     * than 50 characters, shows a toast and shakes the button. For example, "  hi  " trims to "hi"
     * (2 characters) and is sent.
     */
    @OnClick(R.id.buttonCommit)
    public void onClick() {
        if (!UserSession.isLoggedIn()) {
            ActivityLauncher.openLogin(getHostActivity());
        } else {
            String reply = editTextComment.getText().toString().trim();
            if ("".equals(reply)) {
                ToastUtils.show(getHostActivity(), R.string.enterreply);
                Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                buttonCommit.startAnimation(animation);
            } else if(reply.length()>50) {
                ToastUtils.show(getHostActivity(), R.string.controlreplylength);
                Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                buttonCommit.startAnimation(animation);
            }
            else {
                sendReply(reply);
            }
        }
    }

    /**
     * On "ok" the list is reset and rebuilt from page 1: it adds credit, clears the input, empties
     * the adapter and reloads. On "no" only the server message is shown. A null response or any
     * other status does nothing.
     */
    private void sendReply(String reply) {
        ApiClient.replyHost(getHostActivity(), forumId, threadId, reply, new ObjectResponseHandler<ReplyResponse>(ReplyResponse.class) {
            @Override
            public void onParsed(ReplyResponse reply) {
                super.onParsed(reply);
                // The response can arrive after the fragment has been detached, so all UI work is
                // skipped in that case.
                if (!isAdded()) {
                    return;
                }
                if (reply != null && "ok".equals(reply.status)) {
                    //回复积分
                    CreditHelper.addCredit(getHostActivity());
                    ToastUtils.show(getHostActivity(), reply.message);
                    editTextComment.setText("");
                    page = 1;
                    listView.showNoMore();
                    listView.hideLoadMore();
                    commentAdapter.clear();
                    loadComments();
                    // Set after the reload request is made; the page-1 check in loadComments'
                    // callback reads it, so the header bound on first load is kept rather than
                    // rebound.
                    replied = true;
                } else if (reply != null && "no".equals(reply.status)) {
                    ToastUtils.show(getHostActivity(), reply.message);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_compere_tie_detail;
    }

    private NoScrollGridView picGrid;
    private SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail> picAdapter;
    private String[] imageUrls;//图片地址集合
    private int picSize;

    @Override
    protected void initView() {
        super.initView();
        Bundle args = getArguments();
        threadId = args.getString("tid");
        forumId = args.getString("fid");
        type = args.getInt("type");
        url = args.getString("url");
        // The header holds the post itself. Clicking it opens the friend popup for the post
        // author, but only once detail and detail.post exist.
        headerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.feedback_detail_list_header, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail == null || detail.post == null){
                    return;
                }
                showAddFriendPopup(headerNameView, detail.post.authorid);
            }
        });
        headerNameView = (TextView) headerView.findViewById(R.id.textViewName);
        listView.addHeaderView(headerView);
        inflater = LayoutInflater.from(getHostActivity());

        // Each scroll-page event moves to the next page and appends its comments to the adapter.
        listView.setOnScrollPageListener(new PageableListView.OnScrollPageListener() {

            @Override
            public void onScrollPage() {
                page++;
                loadComments();
            }
        });
        commentAdapter = new SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailComment>(getHostActivity(), R.layout.feedback_detail_list_item) {
            @Override
            protected void convert(final AdapterHelper helper, final FeedbackDetailResponse.FeedbackDetailComment item) {
                //评论头像
                if (!"".equals(item.avatar)) {
                    helper.loadImage(getHostFragment(), R.id.imageViewUserHead, item.avatar);
                } else {
                    helper.setImageRes(R.id.imageViewUserHead, R.drawable.ic_default_avatar);
                }
                //评论人
                helper.setText(R.id.textViewName, item.nickname != null ? item.nickname : item.username);
                helper.getView(R.id.iv_admin).setVisibility(item.isAdmin > 0 ? View.VISIBLE : View.GONE);
                //评论时间
                helper.setText(R.id.textViewTime, item.dateline);
                //评论内容
                helper.setText(R.id.textViewContent, item.content);
                // This overrides the visibility set a few lines above, so the badge shows for any
                // non-zero isAdmin, negative values included.
                helper.setViewVisible(R.id.iv_admin, item.isAdmin != 0);
                // Tapping a comment row opens the friend popup under that row's name view, for
                // that comment's author.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddFriendPopup(helper.getView(R.id.textViewName), item.authorid);
                    }
                });
            }
        };
        listView.setAdapter(commentAdapter);

        //修改header布局  宽高
        picSize = DensityUtils.dpToPx(MyApplication.getInstance(), 230.0F) / 3;
        picGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_pic);
        picAdapter = new SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail>
                (getHostActivity(), R.layout.item_feedback_detail_header_pic) {
            @Override
            protected void convert(final AdapterHelper helper, FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail item) {

                ImageView iv_pic = helper.getView(R.id.iv_pic);
                iv_pic.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
                helper.loadImage(getHostActivity(), R.id.iv_pic, item.thumb);
                helper.setOnClickListener(R.id.iv_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击放大图片
                        ActivityLauncher.openPictureDetail(getHostActivity(), helper.getPosition(), detail.post.title, imageUrls);
                    }
                });
            }
        };
        picGrid.setAdapter(picAdapter);


        //是否跳到下面继续加载
        if (type == 1) {
            skipLoad();
        } else {
            loadComments();
        }
        // Cleared on each initView so that the first page loaded for a new view binds the header.
        replied = false;
    }
    private void skipLoad() {
    }

    /**
     * Requests the page in the page field. On "ok" the response is stored in detail. A page with
     * fewer comments than ScreenSize.PAGE_SIZE shows "no more" and turns paging off; a full page,
     * or a null comment list, turns paging on. On "no" the header is removed and the message
     * shown. While the fragment is attached, any response, including null, swaps the progress bar
     * for the content.
     */
    private void loadComments() {
        ApiClient.loadHostPage(getHostActivity(), page, threadId, new ObjectResponseHandler<FeedbackDetailResponse>(FeedbackDetailResponse.class) {
            @Override
            public void onParsed(FeedbackDetailResponse data) {
                super.onParsed(data);
                if (isAdded()) {
                    if (data != null && "ok".equals(data.status)) {
                        detail = data;
                        if (data.comment != null && data.comment.size() < ScreenSize.PAGE_SIZE) {
                            listView.showNoMore();
                            listView.setPageEnable(false);
                        } else {
                            listView.hideLoadMore();
                            listView.setPageEnable(true);
                        }
                        if (page == 1) {
                            // The header is bound only from the first page, and not after a reply,
                            // so later pages and post-reply reloads leave it as it is.
                            if (!replied && data.post != null) {
                                bindPostHeader(data);
                            }
                        }
                        bindComments(data);

                    } else if (data != null && "no".equals(data.status)) {
                        listView.removeHeaderView(headerView);
                        ToastUtils.show(getHostActivity(), data.message);
                    }
                    setLoadingVisibility(View.VISIBLE, View.GONE);
                }
            }
        });
    }

    /**
     * The caller has already checked data.post for null, but post.content is used without a check,
     * so it must not be null.
     */
    private void bindPostHeader(FeedbackDetailResponse data) {
        //标题
        ((TextView) headerView.findViewById(R.id.textViewTitle)).setText(data.post.title);
        //主持人
        if (data.post.nickname != null) {
            ((TextView) headerView.findViewById(R.id.textViewName)).setText(data.post.nickname);
        } else {
            ((TextView) headerView.findViewById(R.id.textViewName)).setText(data.post.username);
        }

        //发表时间
        ((TextView) headerView.findViewById(R.id.textViewTime)).setText(data.post.dateline);
        //头像
        if (!"".equals(data.post.avatar)) {
            ImageLoader.displayFragmentImage(getHostFragment(), data.post.avatar, (ImageView) headerView.findViewById(R.id.imageViewUserHead));
        } else {
            ((ImageView) headerView.findViewById(R.id.imageViewUserHead)).setImageResource(R.drawable.ic_default_avatar);
        }

        TextView content = (TextView) headerView.findViewById(R.id.textViewContent);
        //内容是Html
        if (data.post.content.contains("<") || data.post.content.contains("</")) {
            content.setText(Html.fromHtml(data.post.content).toString().trim());
        }
        //内容是text
        else {
            content.setText(data.post.content.trim());
        }

        //添加图片集合
		if (data.post.imgs != null && data.post.imgs.size() > 0) {
            int length = data.post.imgs.size();
            imageUrls = new String[length];
            for (int i = 0; i < length; i++) {
                imageUrls[i] = data.post.imgs.get(i).orig;
            }
            picAdapter.addAll(data.post.imgs);
        } else {
            picGrid.setVisibility(View.GONE);
        }

    }

    /**
     * Appends the comments and shows "no more" once page has reached data.info.num, for example
     * page 3 when num is 3. An empty or null list shows "no more" directly. data.info is read only
     * when comments exist.
     */
    private void bindComments(FeedbackDetailResponse data) {
        if (isAdded()) {
            if (data.comment != null && data.comment.size() > 0) {
                if (page >= data.info.num) {
                    listView.showNoMore();
                }
                commentAdapter.addAll(data.comment);
            } else {
                listView.showNoMore();
            }
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadingVisibility(int content, int progress) {
        if (llContent != null && progressBar != null) {
            llContent.setVisibility(content);
            progressBar.setVisibility(progress);
        }
    }

    /**
     * The popup is focusable and closes on an outside touch; the background drawable is what makes
     * outside touches dismiss it on older Android versions. A tap anywhere in the popup either
     * sends a friend request or opens login, and the popup closes in both cases.
     */
    private void showAddFriendPopup(View v, final String userId) {
        View view = inflater.inflate(R.layout.pop_add_friend, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()) {
                    //加为好友
                    addFriend(userId);
                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 加为好友
     */
    private void addFriend(String to_uid) {
        // Both "ok" and "no" show the server's message; a null response or any other status is
        // ignored.
        ApiClient.applyFriend(getHostActivity(), to_uid, new ObjectResponseHandler<AddFriendResponse>(AddFriendResponse.class) {
            @Override
            public void onParsed(AddFriendResponse data) {
                super.onParsed(data);
                if (isAdded()) {
                    if (data != null && "ok".equals(data.status)) {
                        ToastUtils.show(getHostActivity(), data.message);
                    } else if (data != null && "no".equals(data.status)) {
                        ToastUtils.show(getHostActivity(), data.message);
                    }
                }
            }
        });
    }

}
