/*
 * Shows a paged list of video items for one category id, topped by a header that holds an image
 * banner and an expandable description taken from the category info in each response. newInstance
 * stores fid and title as arguments, initViews reads them and builds the adapter and header, and
 * onFirstVisible starts the first load through loadData. Each response hands its items to
 * onDataLoaded and may attach and fill the header. The banner's auto-scroll is paused and resumed
 * with the fragment's lifecycle. Tapping an item records a view and opens the player with that
 * item and every item after it.
 */
package com.belvenix.fragment.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.api.ApiClient;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.StringUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.VodListResponse;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class VodListFragment2 extends BaseRecyclerFragment<VodListResponse.DataBean.VodlistBean> implements
        BaseQuickAdapter.OnItemClickListener {

    private SimpleImageBanner banner;

    private String fid;
    private String title;
    private ExpandableTextView descView;
    private View headerView;
    private FrameLayout headerLayout;

    /**
     * Stays null until a response with at least one image arrives; onPause and onResume check for
     * null before reading it.
     */
    private List<BannerItem> bannerItems;

    /**
     * Holds the category info from the latest response that carried it together with a vodlist. It
     * stays null until then, and it is passed to the player on item click.
     */
    private VodListResponse.DataBean.CatInfo catInfo;
    /**
     * Reused across clicks: it is cleared and refilled on each tap, and this same list instance is
     * handed to openVodPlayer.
     */
    private ArrayList<VodListResponse.DataBean.VodlistBean> selectedVodList = new ArrayList<>();

    /**
     * The stored fid is what loadVodPage requires; with a null fid it logs and returns without
     * making a request.
     */
    public static VodListFragment2 newInstance(String fid, String title) {
        VodListFragment2 fragment = new VodListFragment2();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or be given these arguments in some other way.
        fid = getArguments().getString("fid");
        title = getArguments().getString("title");

        adapter = new BaseQuickAdapter<VodListResponse.DataBean.VodlistBean, QuickAdapterHelper>(R.layout.item_vod_list) {
            @Override
            protected void convert(QuickAdapterHelper helper, VodListResponse.DataBean.VodlistBean item) {
                // Every row shows the fragment's title in tv_cat rather than a value from the
                // item.
                helper.loadImage(getImageLoader(), R.id.iv_cover, item.video_info.i)
                        .setText(R.id.item_tv_title, item.subject).setText(R.id.tv_cat, title);
            }
        };
        bindAdapter();
        setLoadMoreListener();
        adapter.setOnItemClickListener(this);

        // 添加Header
        headerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_vod_list_header, recyclerView, false);
        descView = (ExpandableTextView) headerView.findViewById(R.id.tv_desc);
        headerLayout = (FrameLayout) headerView.findViewById(R.id.vod_header_fl);

        banner = (SimpleImageBanner) headerView.findViewById(R.id.banner);
        banner.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);
        // Pull-to-refresh is disabled while the banner is being swiped
        banner.getViewPager().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        refreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        setEmptyText(getString(R.string.empty_vod));
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The first load happens only when the fragment first becomes visible, not in initViews.
        loadData();
    }

    @Override
    public void loadData() {
        // The request uses the base class's current page value.
        loadVodPage();
    }


    private void loadVodPage() {
        if (fid == null) {
            com.orhanobut.logger.Logger.d((Object) "fid 不能为空！");
            return;
        }
        ApiClient.loadVodList(getActivityContext(), fid, page, new ObjectResponseHandler<VodListResponse>(VodListResponse.class) {
            @Override
            public void onParsed(VodListResponse response) {
                // A null response or a status other than ok passes an empty list to onDataLoaded,
                // so the base list still completes the load. A network error goes to onError
                // instead.
                if (response != null && "ok".equals(response.status)) {
                    headerView.setVisibility(View.VISIBLE);
                    // Items are handed on whenever vodlist is present. The header is built only
                    // when categoryinfo is present too.
                    if (response.data.vodlist != null) {
                        onDataLoaded(response.data.vodlist);
                    }
                    // catInfo is replaced only when both categoryinfo and vodlist are present;
                    // otherwise the previous category info stays in place.
                    if (response.data.categoryinfo != null && response.data.vodlist != null && response.data.vodlist.size() >= 0) {
                        catInfo = response.data.categoryinfo;
                        if (catInfo != null) {
                            if (catInfo.imgdata != null || catInfo.description != null) {
                                // The header is attached only when there are images or a
                                // description, and this runs again on every such response,
                                // including later pages.
                                adapter.setHeaderView(headerView);
                                if (catInfo.imgdata != null && catInfo.imgdata.size() > 0) {
                                    // Rebuilt from scratch on each response, with one BannerItem
                                    // per image URL in the same order. For example, three URLs
                                    // give three items, and auto-scroll stays enabled.
                                    bannerItems = new ArrayList<>();
                                    for (int i = 0; i < catInfo.imgdata.size(); i++) {
                                        String imgUrl = catInfo.imgdata.get(i);
                                        BannerItem item = new BannerItem();
                                        item.imgUrl = imgUrl;
                                        bannerItems.add(item);
                                    }
                                    // A single image gets banner.setAutoScrollEnable(false) before
                                    // the items are set. The same more-than-one-image check guards
                                    // the pauseScroll() and resumeScroll() calls in onPause and
                                    // onResume.
                                    if (bannerItems.size() < 2) {
                                        banner.setAutoScrollEnable(false);
                                    }
                                    banner.setSource(bannerItems).startScroll();
                                } else {
                                    // No path in this class makes the banner visible again once it
                                    // has been hidden here.
                                    banner.setVisibility(View.GONE);
                                }
                                // Description
                                if (!StringUtils.isEmpty(catInfo.description)) {
                                    String textStr = descView.getText().toString();
                                    // The text is set only when it differs from what the view
                                    // already shows, so a later page with the same description
                                    // leaves the expandable view's expanded or collapsed state
                                    // alone.
                                    if (!StringUtils.isEmpty(textStr) && textStr.equals(catInfo.description)) {
                                    } else {
                                        descView.setText(catInfo.description);
                                    }
                                } else {
                                    headerLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    onDataLoaded(new ArrayList<VodListResponse.DataBean.VodlistBean>());
                }
            }

            @Override
            public void onError(String errMsg) {
                // On failure the list is marked as having no more pages instead of receiving an
                // empty load.
                showNoMore();
            }

            @Override
            public void onAfter() {
                hideLoading2();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same more-than-one-item test as the load path, so pausing only happens for a
        // banner that was started with auto-scroll enabled.
        if (banner != null && bannerItems != null && bannerItems.size() > 1) banner.pauseScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null && bannerItems != null && bannerItems.size() > 1) banner.resumeScroll();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used as an index into both getData() and the adapter's items, and this check
        // keeps it inside getData's bounds.
        if (position >= 0 && position < getData().size()) {
            VodListResponse.DataBean.VodlistBean item = this.adapter.getItem(position);
            // Nothing happens unless fid and the item's tid and catid are all non-empty.
            if (item != null && !StringUtils.isEmpty(fid) && !StringUtils.isEmpty(item.tid) && !StringUtils.isEmpty(item.catid)) {
                ApiClient.recordViewCount(fid, item.tid);
                selectedVodList.clear();
                // For example, with items 0 to 9 and a tap on position 3, the player receives the
                // seven items 3 through 9, starting with the tapped one.
                selectedVodList.addAll(getData().subList(position, getData().size()));
                ActivityLauncher.openVodPlayer(getActivityContext(), catInfo, selectedVodList, item.tid, item.catid);
            }
        }
    }
}
