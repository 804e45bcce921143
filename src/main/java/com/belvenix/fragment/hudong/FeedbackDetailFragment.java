/*
 * Shows one feedback thread. A header holds the original post (title, author, time, avatar,
 * content and a picture grid), a paged list of comments sits below it, and a comment box and
 * commit button follow. Loading, replying and friend requests go through a FeedbackDetailPresenter
 * set by setUiCallback. Results return through the FeedbackDetailView callbacks
 * showFeedbackDetail, showReplyResult and showAddFriendResult. The header is bound only from a
 * page-1 response received before any reply, and that response also replaces threadId and forumId
 * with the post's tid and fid. A successful reply resets page to 1 and reloads the thread. Tapping
 * the header or a comment opens a popup that sends a friend request for that author.
 */
package com.belvenix.fragment.hudong;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.FeedbackDetailPresenter;
import com.belvenix.contract.FeedbackDetailView;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.presenter.SearchPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CreditHelper;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.widget.decoration.DividerItemDecoration;
import com.belvenix.widget.gridview.NoScrollGridView;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FeedbackDetailFragment extends BaseRecyclerFragment<FeedbackDetailResponse.FeedbackDetailComment>
        implements View.OnClickListener, FeedbackDetailView {

    /**
     * presenter is null until setUiCallback runs. onVisible, loadData and onClick call it without
     * checking, so it must be set before the fragment is shown.
     */
    private FeedbackDetailPresenter presenter;
    private EditText commentInput;
    private Button commitButton;

    /**
     * forumId and threadId start from the arguments and are replaced by the post's fid and tid
     * when the header is bound.
     */
    private String forumId;
    private String threadId;
    /**
     * detail holds the last "ok" response. Header clicks and picture clicks read detail.post from
     * it.
     */
    private FeedbackDetailResponse detail;
    /**
     * replied becomes true after the first successful reply. From then on, page-1 responses skip
     * bindDetail, so the header and picture grid are filled only once.
     */
    private boolean replied;
    private View headerView;
    private TextView authorNameView;
    private int type;
    private String url;

    private NoScrollGridView picGrid;
    private SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail> picAdapter;
    /**
     * picSize is the edge in pixels of each square thumbnail: 230 dp split into three with integer
     * division. For example, if dp2px gives 460, picSize is 153.
     */
    private int picSize;
    /**
     * picUrls holds the full-size image URLs in the same order as the thumbnails, so a thumbnail's
     * position selects its URL in the picture viewer.
     */
    private String[] picUrls;


    @Override
    public void setUiCallback(Object uiCallback) {
        // The callback must be a FeedbackDetailPresenter, or the cast throws ClassCastException.
        setPresenter((FeedbackDetailPresenter) uiCallback);
    }

    /**
     * type 1 makes the first visible load call loadFeedbackPage(url). Other values load replies for
     * tid, and url is then unused.
     */
    public static FeedbackDetailFragment newInstance(String fid, String tid,int type,String url) {
        FeedbackDetailFragment f = new FeedbackDetailFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putString("tid", tid);
        args.putInt("type",type);
        args.putString("url",url);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle args = getArguments();
        threadId = args.getString("tid");
        forumId = args.getString("fid");
        // getInt returns 0 when "type" is missing, which selects the reply-loading path.
        type = args.getInt("type");
        url = args.getString("url");

        headerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.feedback_detail_list_header,
                recyclerView, false);
        // Header taps do nothing until a detail with a post has loaded, because the popup needs
        // the post's author id.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail == null || detail.post == null) {
                    return;
                } else {
                    showAddFriendPopup(authorNameView,detail.post.authorid);
                }
            }
        });
        // This name view is the anchor the popup drops below for header taps.
        authorNameView = (TextView) headerView.findViewById(R.id.textViewName);
        //初始化咨询详情列表的adapter
        adapter = new BaseQuickAdapter<FeedbackDetailResponse.FeedbackDetailComment, QuickAdapterHelper>(R.layout.feedback_detail_list_item) {
            @Override
            protected void convert(QuickAdapterHelper handler, FeedbackDetailResponse.FeedbackDetailComment item) {
                convertItem(handler, item);
            }


            // A row shows the nickname when it is non-empty and the username otherwise. The admin
            // badge depends on isAdmin.
            protected void convertItem(final QuickAdapterHelper helper, final FeedbackDetailResponse.FeedbackDetailComment item) {
                helper
                        .loadImage(getFragment(), R.id.imageViewUserHead,item.avatar,R.drawable.ic_default_avatar)
                        .setText(R.id.textViewName, StringUtils.isEmpty(item.nickname) ? item.username : item.nickname)
                        .getView(R.id.iv_admin).setVisibility(item.isAdmin > 0 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.textViewTime, item.dateline)
                        .setText(R.id.textViewContent, item.content)
                        .setVisible(R.id.iv_admin, item.isAdmin != 0);

                // Tapping a row anchors the popup at that row's name and targets that comment's
                // author.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddFriendPopup(helper.getView(R.id.textViewName),item.authorid);
                    }
                });
            }
        };
        bindAdapter();
        setLoadMoreListener();    //设置加载更多
        // Pull-to-refresh is off. New comments arrive through load-more and through the reload
        // after a reply.
        setRefreshEnabled(false);
        // The header is attached before any data exists. bindDetail fills it in place later.
        adapter.setHeaderView(headerView);

        picSize = DensityUtils.dp2px(MyApplication.getInstance(), 230) / 3;
        picGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_pic);


        picAdapter = new SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail>(getHostActivity(),R.layout.item_feedback_detail_header_pic) {
            @Override
            protected void convert(final AdapterHelper helper, FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail item) {
                ImageView imageView = helper.getView(R.id.iv_pic);
                // Each thumbnail is forced to a square of picSize by picSize pixels, whatever the
                // item layout says.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(picSize,picSize));
                helper.loadImage(getHostActivity(),R.id.iv_pic,item.thumb);


                helper.setOnClickListener(R.id.iv_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click passes the thumbnail's position and the full picUrls array.
                        // Both detail and picUrls are set in bindDetail before any thumbnail is
                        // added.
                        ActivityLauncher.openPictureDetail(getHostActivity(),helper.getPosition(),detail.post.title, picUrls);
                    }
                });

            }
        };

        picGrid.setAdapter(picAdapter);

    }

    @Override
    protected View createRecyclerView() {
        // The fragment's list is built from this layout. recyclerView is pointed at its inner
        // list, the comment box and commit button are found there, and the commit button is wired
        // to onClick.
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_feedback_detail, recyclerView, false);
        recyclerView = (RecyclerView) parent.findViewById(R.id.rv);
        commentInput = (EditText) parent.findViewById(R.id.editTextComment);
        commitButton = (Button) parent.findViewById(R.id.buttonCommit);
        commitButton.setOnClickListener(this);
        return parent;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // type 1 runs loadFeedbackPage instead of the first page load.
        if(type == 1){
            presenter.loadFeedbackPage(url);
        }else{
            // Other types request the current page for threadId, so each visible event reloads
            // that page.
            presenter.loadFeedbackDetail(page,threadId);
        }
    }

    @Override
    public void loadData() {
        // This always loads replies by threadId, even for type 1. There threadId becomes the
        // post's tid once bindDetail has run.
        presenter.loadFeedbackDetail(page,threadId);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Rows are separated by a 10 dp divider in divider_color.
        return new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
                DensityUtils.dp2px(getContext(), 10), ContextCompat.getColor(getContext(), R.color.divider_color));
    }

    @Override
    public Presenter createPresenter() {
        return new SearchPresenter(this, getHostActivity());
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is wired to this handler, so every click is a reply attempt.
        if (!UserSession.isLoggedIn()) {    //需要用户登陆
            ActivityLauncher.openLogin(getHostActivity());
        } else {
            String content = commentInput.getText().toString().trim();
            // Content is trimmed first, so input of only spaces counts as empty.
            if ("".equals(content)) {
                ToastUtils.show(getHostActivity(), R.string.enterreply);
                Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                commitButton.startAnimation(shake);
                return;
            }

            // Reply length is capped at 50 characters after trimming. For example, 50 characters
            // are sent and 51 are rejected with a shake.
            if (content.length() > 50) {
                ToastUtils.show(getHostActivity(), R.string.controlreplylength);
                Animation shake = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake);
                commitButton.startAnimation(shake);
                return;
            }

            // The reply uses the current forumId and threadId, which are the post's own ids once
            // the header has been bound.
            presenter.replyFeedback(forumId, threadId,content);
        }
    }

    public void setPresenter(FeedbackDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFeedbackDetail(FeedbackDetailResponse response) {
        if (!isAdded()) {
            return;
        }

        // Any status other than "ok", or a null response, ends paging.
        if (response != null && "ok".equals(response.status)) {
            detail = response;
            // Only a page-1 response received before any reply binds the header. Later pages and
            // post-reply reloads only add comments.
            if (page == 1 && !replied && response.post != null) { //如果回复过，则不需要绑定如下数据
                threadId = response.post.tid;
                forumId = response.post.fid;
                bindDetail(response);
            }

            onDataLoaded(response.comment);
        } else {
            showNoMore();
        }
    }

    @Override
    public void showAddFriendResult(AddFriendResponse response) {
        if (!isAdded()) {
            return;
        }

        // Both "ok" and "no" show the server message. Any other status shows nothing.
        if (response != null && "ok".equals(response.status)) {     //添加成功
            ToastUtils.show(getHostActivity(), response.message);
        } else if (response != null && "no".equals(response.status)) {
            ToastUtils.show(getHostActivity(), response.message);
        }
    }

    @Override
    public void showReplyResult(ReplyResponse response) {
        if (!isAdded()) {
            return;
        }

        // On success, credit is rewarded, the box is cleared and page 1 is requested again.
        // replied is then set, so page-1 responses after this skip the header.
        if (response != null && "ok".equals(response.status)) {
            CreditHelper.rewardCredit(getHostActivity());
            ToastUtils.show(getHostActivity(), response.message);
            commentInput.setText("");
            page = 1;
            presenter.loadFeedbackDetail(page, threadId);
            replied = true;
        } else if (response != null && "no".equals(response.status)) {
            ToastUtils.show(getHostActivity(), response.message);
        }
    }

    @Override
    public void showEmptyView() {
        // An empty result only ends the refresh state.
        hideRefresh();
    }

    @Override
    public void showLoadError() {
        // A load error ends paging.
        showNoMore();
    }

    @Override
    public void hideLoading() {
        // The presenter's hideLoading maps onto the base class's hideLoading2.
        hideLoading2();
    }


    private void bindDetail(FeedbackDetailResponse detail) {
        ((TextView) headerView.findViewById(R.id.textViewTitle)).setText(detail.post.title);

        // Only a null nickname falls back to the username. An empty nickname is shown as it is,
        // unlike in the comment rows.
        if (detail.post.nickname != null) {
            ((TextView) headerView.findViewById(R.id.textViewName)).setText(detail.post.nickname);
        } else {
            ((TextView) headerView.findViewById(R.id.textViewName)).setText(detail.post.username);
        }

        ((TextView) headerView.findViewById(R.id.textViewTime)).setText(detail.post.dateline);

        ImageLoader.displayFragmentImageWithPlaceholder(getFragment(), detail.post.avatar,
                (ImageView) headerView.findViewById(R.id.imageViewUserHead),R.drawable.ic_default_avatar);

        ((TextView) headerView.findViewById(R.id.textViewContent)).setText(detail.post.content);

        // For example, with 3 images picUrls gets 3 full-size URLs and the grid 3 thumbnails, and
        // tapping the second opens the viewer at position 1. With no images the grid is hidden.
        if (detail.post.imgs != null && detail.post.imgs.size()>0) {

            int count = detail.post.imgs.size();
            picUrls = new String[count];

            for(int i=0;i<count;i++){
                picUrls[i] = detail.post.imgs.get(i).orig;
            }

            picAdapter.addAll(detail.post.imgs);

        } else {
            picGrid.setVisibility(View.GONE);
        }
    }


    /**
     * A new popup is built on each call. It wraps its content, takes focus, and gets a background
     * drawable so that touches outside dismiss it. It is shown below the given anchor view.
     */
    private void showAddFriendPopup(View view,final String authorId) {
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.pop_add_friend, recyclerView, false);
        final PopupWindow popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get addFriend for this author, others go to login. The
                // popup closes in both cases.
                if (UserSession.isLoggedIn()) {
                    presenter.addFriend(authorId);
                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                popupWindow.dismiss();
            }
        });
    }

}
