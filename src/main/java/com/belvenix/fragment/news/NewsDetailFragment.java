/*
 * Shows one news article in a web view with its comment thread in a list below it, both inside a
 * detail scroll view. initViews reads the arguments from newInstance, then sets up the web view: a
 * chrome client for fullscreen video, URL interception, a JavaScript bridge, download handling and
 * the saved text zoom. It then loads the URL and sets up the comment adapter and comment bar
 * according to showComment. Comments are fetched one page at a time using the inherited page
 * value, with each top-level comment followed by its replies in one flat list. Pause, resume, back
 * and activity results are passed on to the web view and the chrome client.
 */
package com.belvenix.fragment.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.CommentListResponse3;
import com.belvenix.entity.CommentListResponse3.CommentsEntity;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.TextSizeChangeEvent;
import com.belvenix.fragment.common.PayJsBridge;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Logger;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.detail.DetailScrollView;
import com.belvenix.widget.detail.DetailWebView;
import com.belvenix.widget.dialogs.ImageDialog;
import com.belvenix.widget.dialogs.TextSizeSettingDialog;
import com.belvenix.widget.webview.MyWebChromeClient;
import com.belvenix.widget.webview.ProgressWebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Child clicks reach this listener only from the like button, because that is the one view
 * CommentAdapter2 registers with addOnClickListener, and only in type 0 rows.
 */
public class NewsDetailFragment extends BaseRecyclerFragment<CommentsEntity>
        implements BaseQuickAdapter.OnItemChildClickListener {

    private DetailWebView webView;
    private CommentLayout commentLayout;
    private DetailScrollView scrollView;

    /**
     * Loaded into the web view in initViews and stays null if the arguments have no "url".
     */
    private String url;//新闻详情url
    /**
     * newInstance never puts "share_url", so for fragments built there this always falls back to
     * url.
     */
    private String shareUrl;//分享详情url
    private String catId;
    private String groupId;
    /**
     * Shown in the comment bar, and only when showComment is 1.
     */
    private int commentCount;
    /**
     * Any value other than 1 hides the comment bar and list in initViews, while loadComments skips
     * its request only when the value is exactly 0.
     */
    private int showComment;//是否显示评论:0为不显示，1为显示
    /**
     * Inflated once in initViews and set again as the adapter header after each successful comment
     * page.
     */
    private View headerView;

    /**
     * Kept so activity results and back presses can be passed to it after setup.
     */
    private MyWebChromeClient webChromeClient;
    /**
     * Kept only so onDestroy can unregister the bridge from the event bus.
     */
    private PayJsBridge jsInterface;

    /**
     * The keys written here must match the ones parseArguments reads; for example, showComment 1
     * with count 5 shows the comment bar with a count of 5.
     */
    public static Fragment newInstance(String catId, String groupId, String url, int commentCount, int showComment) {

        Fragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putString("catid", catId);
        args.putString("gid", groupId);
        args.putString("url", url);
        args.putInt("count", commentCount);
        args.putInt("showComment", showComment);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected void initViews() {
        // webView, recyclerView, commentLayout and scrollView must already be assigned by
        // createRecyclerView when this runs, and parseArguments must run before loadUrl because
        // url comes from the arguments.
        super.initViews();

        registerEventBus();
        parseArguments();

        setLoadingVisible(false);
        initWebView();
        webView.loadUrl(url);

        // Inflated against recyclerView only to get layout params; it is not attached until
        // loadComments adds it as the header after a page arrives.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_title, recyclerView, false);
        TextView tv = (TextView) headerView.findViewById(R.id.tv_header_title);
        tv.setText(getString(R.string.latest_comment));
        adapter = new CommentAdapter2(getHostActivity());
        setLoadMoreListener();
        bindAdapter();
        setRefreshEnabled(false);

        // The default branch treats any unexpected value like 0, hiding both the comment bar and
        // the list.
        switch (showComment) {
            case 1:
                commentLayout.setTarget(catId, groupId);
                commentLayout.hideFontButton();
                commentLayout.setCommentCount(commentCount);
                // Tapping the comment icon scrolls down past the article to the comment list.
                commentLayout.setOnCommentIconClickLinstener(() -> {
                    scrollView.scrollToComments();
                });
                break;
            case 0:
            default:
                commentLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
        }

        adapter.setOnItemChildClickListener(this);
    }

    /**
     * With null arguments every field keeps its default, so url stays null and showComment stays
     * 0, which hides comments. Bundle.getInt returns 0 for a missing key, so a missing "count" or
     * "showComment" reads as 0.
     */
    private void parseArguments() {
        Bundle args = getArguments();
        if (args == null) return;
        if (args.containsKey("url")) {
            url = args.getString("url");
        }
        if (args.containsKey("share_url")) {
            shareUrl = args.getString("share_url");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }
        catId = args.getString("catid");
        groupId = args.getString("gid");
        commentCount = args.getInt("count");
        showComment = args.getInt("showComment");
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        View nonVideoLayout = rootView.findViewById(R.id.srl);
        ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);

        View loadingView = LayoutInflater.from(getHostActivity()).inflate(
                R.layout.view_loading_video, null);

        // The chrome client gets both the normal layout and the video container so it can swap
        // between them when a video goes fullscreen.
        webChromeClient = new MyWebChromeClient(getHostActivity(), nonVideoLayout, videoLayout,
                loadingView, webView);

        webView.setWebChromeClient(webChromeClient);
        // Entering fullscreen switches the host activity to landscape, and leaving it switches
        // back to portrait.
        webChromeClient.setOnToggledFullscreen(fullscreen -> {
            if (fullscreen) {
                ProgressWebView.setLandscape(getHostActivity());
            } else {
                ProgressWebView.setPortrait(getHostActivity());
            }
        });

        webView.setListener(new ProgressWebView.UrlInterceptListener() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                Logger.logInfo("拦截请求url成功 -- > " + url);

                // mailto, geo and tel links are passed to the system as ACTION_VIEW intents and
                // reported as handled; for example, "tel:123" opens whatever app handles phone
                // numbers.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (view != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                    // http and https links are loaded again into the same view and false is
                    // returned; any other scheme also returns false without further action.
                    view.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onPageStarted(String s) {

            }

            @Override
            public void onImageClick(String imgUrl) {
                //点击放大
                new ImageDialog(getHostActivity(), imgUrl).show();
            }
        });

        jsInterface = new PayJsBridge(getHostActivity());
        // Page scripts reach the bridge object under the name "jsObj".
        webView.addJavascriptInterface(jsInterface, "jsObj");
        webView.setDownloadListener(downloadListener);//处理下载
        // The stored value is an index into TextSizeSettingDialog.TEXT_SIZES, and 2 is used when
        // nothing is stored.
        int textSizePosition = PrefsUtils.getInt(getHostActivity(), "com.belvenix.taiyuan.PRE", "textSize", 2);
        // A stored -1 or an index at or past the array length falls back to index 2, so the lookup
        // on the next line stays in range for these cases.
        if (textSizePosition == -1 || textSizePosition >= TextSizeSettingDialog.TEXT_SIZES.length) {
            textSizePosition = 2;
        }
        final TextSizeChangeEvent event = new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[textSizePosition]);
        // The subscriber method is called directly, so the saved size is applied the same way as a
        // size later posted on the event bus.
        onMessageChangeTextSize(event);
        webView.initSettings();
    }

    /**
     * Runs on the main thread for every TextSizeChangeEvent after registerEventBus in initViews,
     * updating the zoom of the page already loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChangeTextSize(TextSizeChangeEvent event) {

        webView.getSettings().setTextZoom(event.textZoom);

    }

    /**
     * Downloads are passed to an external app as an ACTION_VIEW intent for the download URL.
     * Nothing happens when the fragment has no host activity.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (getHostActivity() != null) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    };

    @Override
    protected View createRecyclerView() {

        // The detail layout holds the web view, the comment list, the comment bar and the scroll
        // view, and each of them is assigned to its field here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_new_detail, contentContainer, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        commentLayout = (CommentLayout) view.findViewById(R.id.comment);
        webView = (DetailWebView) view.findViewById(R.id.web_view);
        scrollView = (DetailScrollView) view.findViewById(R.id.scroll_view);

        // The tips overlay appears until hideTips stores true under "news_tips", and after that it
        // stays hidden for every later detail screen.
        final boolean showTips = PrefsUtils.getBoolean(getActivity(), "com.belvenix.taiyuan.PRE", "news_tips");
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_tips);

        if (!showTips) {
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setOnClickListener(new TipsClickListener(this, frameLayout));
        } else {
            frameLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Hides the overlay and saves the flag that createRecyclerView checks. It is package-private
     * so TipsClickListener can call it.
     */
    final void hideTips(FrameLayout frameLayout, View view) {
        frameLayout.setVisibility(View.GONE);
        PrefsUtils.putBoolean(getActivity(), "com.belvenix.taiyuan.PRE", "news_tips", true);
    }

    @Override
    public void refreshData() {
        // The base refresh runs first, and then comments are fetched with whatever page value it
        // leaves.
        super.refreshData();
        loadComments();
    }

    /**
     * Paging loads only comments; the article itself was loaded once in initViews.
     */
    @Override
    public void loadData() {
        loadComments();
    }

    /**
     * position is an index into the adapter's data, as passed from onItemChildClick. Users who are
     * not logged in are sent to login and no request is made.
     */
    private void agreeComment(String commentId, final int position) {
        if (!UserSession.isLoggedIn()) {
            ActivityLauncher.openLogin(getHostActivity());
        } else {
            ApiClient.loadNewsDetail(getHostActivity(), commentId, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
                @Override
                public void onParsed(BaseResponse response) {
                    super.onParsed(response);
                    // Any response with a status shows its message and marks the comment as liked,
                    // which disables its button. The count goes up only when the status is "ok",
                    // compared without regard to case.
                    if (response != null && response.status != null) {
                        ToastUtils.showToast(getHostActivity(), response.message);
                        CommentsEntity data = adapter.getItem(position);
                        if (data != null) {
                            data.isAgree = 1;
                            if (response.status.equalsIgnoreCase("ok")) {
                                data.agreenum++;
                            }
                            // The adapter counts the header as a row, so the data index is
                            // shifted; with one header, data index 0 refreshes adapter row 1.
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        }
                    }
                }
            });
        }
    }

    /**
     * Each top-level comment is added followed by its replies, with replies set to type 1. For
     * example, comment A with replies R1 and R2, then comment B, becomes A, R1, R2, B, where R1
     * and R2 use the second layout registered in CommentAdapter2.
     */
    private void loadComments() {
        if (showComment != 0) {
            ApiClient.loadCommentList(getHostActivity(), groupId, page, new ObjectResponseHandler<CommentListResponse3>(CommentListResponse3.class) {
                @Override
                public void onParsed(CommentListResponse3 response) {
                    super.onParsed(response);
                    // A failed or empty response does not call onDataLoaded and does not set the
                    // header.
                    if (response != null && "ok".equals(response.status) && response.comments != null) {
                        List<CommentsEntity> comments = new ArrayList<>();
                        for (CommentsEntity commentsEntity : response.comments) {
                            comments.add(commentsEntity);
                            for (CommentsEntity subComments : commentsEntity.replys) {
                                subComments.type = 1;
                                comments.add(subComments);
                            }
                        }

                        adapter.setHeaderView(headerView);
                        onDataLoaded(comments);
                    }
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    // On a network or parse error, loading more is stopped for this screen.
                    showNoMore();
                }

                @Override
                public void onAfter() {
                    // Runs after both success and error. If no comments have loaded, the list is
                    // hidden so no empty area shows below the article.
                    super.onAfter();
                    hideLoading2();
                    if (getData().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view together with the fragment so the page does not keep working in the
        // background.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * The web view is released and the bridge is taken off the event bus before the base fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.release();
            System.gc();
        }
        if (jsInterface != null) {
            jsInterface.unRegisterEventBus();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Swipe is turned off for this screen.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the chrome client so it can receive replies to activities started from
        // the page.
        webChromeClient.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo("调用 选择返回------------>");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentsEntity data = this.adapter.getItem(position);
        if (data != null) {
            agreeComment(data.id, position);
        }
    }

    /**
     * Registers two row layouts: type 0 for a full comment and type 1 for a reply, shown with its
     * content, date and an image from mmp.
     */
    private class CommentAdapter2 extends BaseMultiItemQuickAdapter<CommentsEntity, QuickAdapterHelper> {

        private Activity activity;

        @Override
        protected void convert(QuickAdapterHelper helper, CommentsEntity item) {
            bindComment(helper, item);
        }

        public CommentAdapter2(Activity activity) {
            // Starts with no data; the base fragment fills the list through onDataLoaded.
            super(null);
            this.activity = activity;
            addItemType(0, R.layout.item_comment_shantou);
            addItemType(1, R.layout.item_comment_shantou_admin);
        }

        protected void bindComment(QuickAdapterHelper helper, CommentsEntity item) {
            switch (helper.getItemViewType()) {
                case 0:
                    // The nickname is shown when it is present, otherwise the username.
                    helper.setText(R.id.tv_name, StringUtils.isEmpty(item.user.nickname) ? item.user.username : item.user.nickname)
                            .setText(R.id.tv_content, item.content)
                            .setText(R.id.tv_agree, String.valueOf(item.agreenum))
                            .setText(R.id.tv_date, item.date);

                    // Once isAgree is 1 the like button is disabled, so a comment can be liked
                    // only once from this screen.
                    helper.getView(R.id.iv_agree).setEnabled(item.isAgree != 1);
                    helper.loadImage(activity, R.id.iv_avatar, item.user.avator, R.drawable.ic_default_avatar);
                    // This registration is what sends like-button taps to onItemChildClick; reply
                    // rows register none.
                    helper.addOnClickListener(R.id.iv_agree);
                    break;
                case 1:
                    helper.setText(R.id.tv_content, item.content)
                            .setText(R.id.tv_date, item.date);
                    helper.loadImage(activity, R.id.iv_avatar, item.mmp);
                    break;
            }
        }
    }

    /**
     * The chrome client handles the back press first, and the result returned is whatever
     * webView.handleBack reports.
     */
    public boolean handleBackPressed() {
        webChromeClient.onBackPressed();
        return webView.handleBack();
    }

}
