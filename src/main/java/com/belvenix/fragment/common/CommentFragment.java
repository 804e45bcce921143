/*
 * Shows the comment list for one item, identified by a category id and an item id, with an
 * optional ad banner as the list header and a comment input bar under the list. A refresh first
 * requests the ads; the ads callback's onAfter then requests the hot comments, whose onAfter
 * requests the latest comments. Both comment requests fill the shared comments list in that order,
 * and only the second hands it to the base fragment through onDataLoaded. Later pages append only
 * latest comments. A successful comment-send event reloads the current page, and a child click on
 * a row sends an agree request for that comment.
 */
package com.belvenix.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.api.ApiClient;
import com.belvenix.adapter.CommentAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.CommentAdsResponse;
import com.belvenix.entity.CommentListResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.SendCommentResultEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own child-click listener: the adapter reports clicks with data positions, and
 * agreeComment adds the header count back when it refreshes the row.
 */
public class CommentFragment extends BaseRecyclerFragment<CommentListResponse.Comments> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Read from the arguments in initViews; both go to every comment request, and catId also goes
     * to the ads request.
     */
    private String catId;
    private String gid;

    private CommentLayout commentLayout;

    /**
     * Holds page 1: loadComments(1) clears it and adds the hot section, then loadComments(0) on
     * page 1 appends the latest section to this same list before delivering it. Later pages use a
     * fresh list, so this one only ever holds page-1 content.
     */
    private List<CommentListResponse.Comments> comments = new ArrayList<>();
    /**
     * Inflated once and attached as the adapter header only while the ads reply contains at least
     * one ad.
     */
    private View adsView;

    private SimpleImageBanner bannerView;
    /**
     * Null until the first ads reply that has ads; the banner click position indexes it, so it
     * must stay the same list that was given to setSource.
     */
    private ArrayList<BannerItem> bannerItems;

    /**
     * Arguments are stored under the keys catid and gid, which initViews reads back, so the
     * fragment has to be built through this factory for those reads to find values.
     */
    public static Fragment newInstance(String catid, String id) {
        Fragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catid", catid);
        bundle.putString("gid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();

        // Inflated with attachToRoot false, so the recycler view only supplies layout params; the
        // view is added later through setHeaderView.
        adsView = LayoutInflater.from(getAttachedContext()).inflate(R.layout.layout_comment_ads, recyclerView, false);
        bannerView = (SimpleImageBanner) adsView.findViewById(R.id.banner);
        bannerView.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);
        bannerView.setOnItemClickL(new com.flyco.banner.widget.Banner.base.BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                BannerItem item = bannerItems.get(position);
                // Only a link whose trimmed url starts with http opens the browser; an empty url
                // or any other scheme makes the click do nothing.
                if (!StringUtils.isEmpty(item.url) && item.url.trim().startsWith("http")) {
                    ActivityLauncher.openBrowser(getAttachedContext(), item.title, item.imgUrl, item.url);
                }
            }
        });

        adapter = new CommentAdapter(R.layout.item_comment, R.layout.layout_header_title, getAttachedContext());
        setLoadMoreListener();
        bindAdapter();

        catId = getArguments().getString("catid");
        gid = getArguments().getString("gid");

        // commentLayout was assigned in createRecyclerView; setTarget gives it the same category
        // and item ids that the comment requests use.
        commentLayout.setTarget(catId, gid);
        adapter.setOnItemChildClickListener(this);

        setEmptyText(getString(R.string.empty_comment));
    }

    @Override
    protected View createRecyclerView() {
        // Inflates the list together with the comment input bar and assigns both recyclerView and
        // commentLayout, which initViews then relies on; the bar's font button and comment count
        // are hidden on this screen.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_content, contentContainer, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        commentLayout = (CommentLayout) view.findViewById(R.id.comment);
        commentLayout.hideFontButton();
        commentLayout.hideCommentCount();
        return view;
    }


    @Override
    public void loadData() {
        // Page 1 starts with loadComments(1), whose onAfter chains loadComments(0), so the first
        // page gets hot plus latest comments; any later page makes a single request with loadCount
        // 0. Example: with page at 2, only latest comments are requested and appended.
        if (page == 1) {
            loadComments(1);
        } else {
            loadComments(0);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Comments are not requested here directly; the ads callback starts the comment chain, so
        // the comments follow the ads reply.
        loadAdsAndComments();
    }

    /**
     * loadCount 1 fetches hot comments and only rebuilds the shared list; loadCount 0 fetches
     * latest comments and delivers the result. Both requests send the current page.
     */
    private void loadComments(final int loadCount) {
        ApiClient.loadComments(getAttachedContext(), catId, gid, page, loadCount, new ObjectResponseHandler<CommentListResponse>(CommentListResponse.class) {

            @Override
            public void onBefore() {
                super.onBefore();
                hideRefresh();
            }

            @Override
            public void onParsed(CommentListResponse data) {
                // A reply without a status leaves the list untouched.
                if (data == null || data.status == null) {
                    return;
                }
                if (loadCount == 1) {
                    // Clearing first drops the previous page-1 content before the hot section is
                    // rebuilt; when there are no hot comments the list stays empty with no title
                    // entry.
                    comments.clear();
                    if (data.comments != null && data.comments.size() > 0) {
                        comments.add(new CommentListResponse.Comments(true, "热门评论"));
                        for (CommentListResponse.CommentsEntity entity : data.comments) {
                            comments.add(new CommentListResponse.Comments(entity));
                        }
                    }
                } else {
                    if (data.comments != null) {
                        List<CommentListResponse.Comments> results;
                        // On page 1 the latest section is appended to the list that already holds
                        // the hot section, giving title, hot comments, title, latest comments.
                        // Example: 2 hot and 3 latest comments give 7 entries.
                        if (page == 1) {
                            results = comments;
                            if (data.comments.size() > 0) {
                                results.add(new CommentListResponse.Comments(true, "最新评论"));
                                for (CommentListResponse.CommentsEntity entity : data.comments) {
                                    results.add(new CommentListResponse.Comments(entity));
                                }
                            }
                        } else {
                            // Pages after the first get a new list with no title entry, which
                            // onDataLoaded receives as the next page.
                            results = new ArrayList<CommentListResponse.Comments>();
                            for (CommentListResponse.CommentsEntity entity : data.comments) {
                                results.add(new CommentListResponse.Comments(entity));
                            }
                        }
                        // Reached even with zero latest comments, so page 1 still delivers the hot
                        // section on its own.
                        onDataLoaded(results);
                    }
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // A failed request, hot or latest, switches the list to its no-more state.
                showNoMore();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Chaining here makes the latest request start only after the hot reply was
                // handled, so the two never fill the shared list at the same time; hideLoading2
                // runs only when the chain ends.
                if (loadCount == 1) {
                    loadComments(0);
                } else {
                    hideLoading2();
                }
            }
        });
    }

    private void loadAdsAndComments() {
        ApiClient.loadCommentAds(getAttachedContext(), catId, new ObjectResponseHandler<CommentAdsResponse>(CommentAdsResponse.class) {
            @Override
            public void onParsed(CommentAdsResponse data) {
                super.onParsed(data);
                if (data == null || data.status == null) {
                    return;
                }
                // A null or empty ad list removes the header, so a refresh that returns no ads
                // hides a banner shown earlier.
                if (data.ads != null && data.ads.size() > 0) {
                    adapter.setHeaderView(adsView);

                    bannerItems = new ArrayList<>();
                    for (CommentAdsResponse.AdsBean bean : data.ads) {
                        BannerItem item = new BannerItem();
                        item.imgUrl = bean.img;
                        item.url = bean.adlink;
                        item.title = bean.title;
                        bannerItems.add(item);
                    }

                    // With a single ad, auto-scroll is turned off; onPause and onResume likewise
                    // touch scrolling only when more than one item exists.
                    if (bannerItems.size() < 2) {
                        bannerView.setAutoScrollEnable(false);
                    }
                    bannerView.setSource(bannerItems).startScroll();
                } else {
                    adapter.removeAllHeaderView();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Comments are started from here rather than from refresh, so they begin once the
                // ads reply is done.
                loadComments(1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSendCommentSucc(SendCommentResultEvent event) {
        // Only a result flagged 1 reloads; loadData uses the current page, so on page 1 this
        // rebuilds both sections.
        if (event.isSucc == 1) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // bannerItems is null before any ads arrive, and a single item never auto-scrolls, so
        // pausing applies only with two or more items.
        if (bannerItems != null && bannerItems.size() > 1 && bannerView != null) {
            bannerView.pauseScroll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location listening in the input bar is started here and stopped in onStop, so it is
        // active only between those two callbacks.
        commentLayout.startLocationListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        commentLayout.stopLocationListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerItems != null && bannerItems.size() > 1 && bannerView != null) {
            bannerView.resumeScroll();
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter baseAdapter, View view, final int position) {
        // position is a data position, and a null entry there is ignored; every child click on a
        // row is treated as an agree tap.
        CommentListResponse.Comments item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        agreeComment(item.t.id, position);
    }

    private void agreeComment(String id, final int index) {
        // Without a login, the login screen opens and no request is sent.
        if (!UserSession.isLoggedIn()) {
            ActivityLauncher.openLogin(getAttachedContext());
            return;
        }
        ApiClient.loadNewsDetail(getAttachedContext(), id, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse data) {
                super.onParsed(data);
                if (data == null || data.status == null) {
                    return;
                }
                ToastUtils.show(getAttachedContext(), data.message);
                CommentListResponse.Comments item = adapter.getItem(index);
                if (item != null) {
                    // isAgree is set whenever the reply has a status, but the count rises only on
                    // ok, so a refused agree marks the row without changing its number.
                    item.t.isAgree = 1;
                    if (data.status.equalsIgnoreCase("ok")) {
                        item.t.agreenum++;
                    }
                    // Adapter positions include header views, so the header count is added to the
                    // data index. Example: with the ad header shown, data index 3 refreshes
                    // adapter row 4.
                    adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                }
            }
        });
    }
}
