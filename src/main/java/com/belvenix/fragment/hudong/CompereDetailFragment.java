/*
 * Shows one host's detail page, identified by fid, as a recycler list of detail items under a
 * banner header. initView builds the adapter, header and click listener. Each time the fragment
 * becomes visible, onVisible requests both the list page and the carousel. loadData requests only
 * the list page. The carousel response fills bannerItems, and onPause and onResume read it to
 * pause or resume auto-scroll only when there is more than one slide.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.CompereDetailResponse;
import com.belvenix.entity.CompereDetailResponse.CompereDetailData;
import com.belvenix.entity.CompereViewpageResponse;
import com.belvenix.entity.CompereViewpageResponse.CompereViewpageData;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

public class CompereDetailFragment extends BaseRecyclerFragment<CompereDetailData> implements
        BaseQuickAdapter.OnItemClickListener {
    private SimpleImageBanner banner;
    private View headerView;
    /**
     * Read from the arguments in initView and sent with both the list and carousel requests, so
     * every load depends on newInstance having stored it.
     */
    private String fid;
    /**
     * Stays null until a carousel response with status "ok" and at least one slide arrives;
     * onPause and onResume treat null as "no banner to control".
     */
    private List<BannerItem> bannerItems;

    /**
     * Stores fid under the "fid" key that initView reads back through getArguments; a fragment
     * created any other way has no arguments, and initView would then fail at the read.
     */
    public static Fragment newInstance(String fid) {
        CompereDetailFragment compereDetailFragment = new CompereDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        compereDetailFragment.setArguments(bundle);
        return compereDetailFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pull-to-refresh is turned off here, and every list request also hides any refresh
        // indicator in onBefore.
        setRefreshEnabled(false);
        fid = getArguments().getString("fid");
        // Inflated against recyclerView with attachToRoot false, so it gets layout params from the
        // list but is attached only as an adapter header.
        headerView = LayoutInflater.from(getHostContext()).inflate(R.layout.include_banner,recyclerView, false);
        banner = (SimpleImageBanner) headerView.findViewById(R.id.banner);
        adapter = new BaseQuickAdapter<CompereDetailData, QuickAdapterHelper>(R.layout.item_compere_detail) {
            @Override
            protected void convert(QuickAdapterHelper helper, CompereDetailData item) {
                bindItem(helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, CompereDetailData item) {
                helper.loadImage(getHostContext(), R.id.imageViewPic, item.image_url).setText(R.id.textViewTitle, item.title)
                        .setText(R.id.textViewInfo, item.message);
            }

        };
        adapter.addHeaderView(headerView);
        bindAdapter();
        banner.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);
        adapter.setOnItemClickListener(this);
        setLoadMoreListener();
    }

    @Override
    public void loadData() {
        loadDetailPage();
    }

    @Override
    public void onVisible() {
        // Both requests go out on every visibility change, so returning to the fragment reloads
        // the current list page and rebuilds the banner.
        super.onVisible();
        loadDetailPage();
        loadBanner();
    }

    private void loadDetailPage() {
        ApiClient.loadHostDetail(getHostContext(), page, fid, new ObjectResponseHandler<CompereDetailResponse>(CompereDetailResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                hideRefresh();
            }

            @Override
            public void onParsed(CompereDetailResponse result) {
                super.onParsed(result);
                // A missing body ends paging silently, while a non-"ok" status also shows the
                // server message as a toast before ending paging.
                if (result == null || result.data == null) {
                    showNoMore();
                } else if ("ok".equals(result.status)) {
                    onDataLoaded(result.data);
                } else {
                    ToastUtils.show(getHostContext(), result.message);
                    showNoMore();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs in onAfter, so the loading indicator is cleared whichever branch onParsed
                // took.
                hideLoading2();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showNoMore();
            }
        });
    }

    private void loadBanner() {
        ApiClient.loadHostCarousel(getHostContext(), fid, new ObjectResponseHandler<CompereViewpageResponse>(CompereViewpageResponse.class) {
            @Override
            public void onParsed(CompereViewpageResponse result) {
                super.onParsed(result);
                if (result != null) {
                    // The banner is built only for status "ok" with at least one slide; any other
                    // parsed result removes the header so no empty banner sits above the list,
                    // while a null result leaves the header as it was.
                    if ("ok".equals(result.status) && result.data != null && result.data.size() > 0) {
                        // A new list replaces any earlier one, so a second carousel response with
                        // 3 slides leaves exactly 3 items rather than adding to the previous ones.
                        bannerItems = new ArrayList<BannerItem>();
                        for (int i = 0; i < result.data.size(); i++) {
                            CompereViewpageData viewpageData = result.data.get(i);
                            BannerItem bannerItem = new BannerItem();
                            bannerItem.title = viewpageData.subject;
                            bannerItem.imgUrl = viewpageData.image_url;
                            bannerItems.add(bannerItem);

                        }
                        // With one slide auto-scroll is switched off, so a banner of 1 image stays
                        // still while 2 or more images keep scrolling.
                        if (bannerItems.size() < 2) {
                            banner.setAutoScrollEnable(false);
                        }
                        banner.setSource(bannerItems).startScroll();
                    } else {
                        adapter.removeHeaderView(headerView);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null && bannerItems != null) {
            // Uses the same threshold as the auto-scroll rule: only banners with 2 or more slides
            // scroll, so only those are paused here and resumed in onResume.
            if (bannerItems.size() > 1) {
                banner.pauseScroll();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null && bannerItems != null) {
            if (bannerItems.size() > 1) {
                banner.resumeScroll();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The item is looked up by the clicked position, and a null item is ignored.
        CompereDetailData compereDetailData = adapter.getItem(position);
        if (compereDetailData != null) {
            // An isforum value of 0 opens the single thread by tid and fid; any other value opens
            // a thread list titled with the item's title for that fid.
            if (compereDetailData.isforum == 0) {
                ActivityLauncher.openCompereTieDetail(getHostContext(), compereDetailData.tid, compereDetailData.fid);
            } else {
                ActivityLauncher.openCompereDetailTieList(getHostContext(), compereDetailData.title, compereDetailData.fid);
            }

        }
    }
}
