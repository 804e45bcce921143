/*
 * Shows live content in three sections: a recommendation banner, a two-column TV channel grid and
 * a four-column radio grid, each in a container set visible when its data arrives. initView sizes
 * grid cells from the screen width, builds both adapters, wires pull-to-refresh to
 * presenter.refreshLiveData and stops banner swipes from starting a refresh. loadData asks the
 * presenter to loadLiveData, and the presenter answers through showRecommendations, showTvChannels
 * and showRadioChannels, each of which replaces what was shown before. Grid and banner clicks open
 * the live player, audio player, news detail or browser through ActivityLauncher. presenter must
 * be set through setUiCallback or setPresenter before loadData or a refresh runs.
 */
package com.belvenix.fragment.media;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseFragment;
import com.belvenix.config.ScreenSize;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.LiveDataResponse;
import com.belvenix.contract.LiveDataPresenter;
import com.belvenix.contract.LiveDataView;
import com.belvenix.presenter.ActivityActionPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.StringUtils;
import com.belvenix.util.SwipeRefreshStyler;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.belvenix.widget.gridview.NoScrollGridView;
import com.liuguangqiang.android.mvp.Presenter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
public class LiveFragment extends BaseFragment implements LiveDataView {

    @Bind(R.id.banner)
    SimpleImageBanner banner;
    @Bind(R.id.live_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gv_live_tv)
    NoScrollGridView gvLiveTv;
    @Bind(R.id.radio_title)
    TextView radioTitle;
    @Bind(R.id.gv_live_radio)
    NoScrollGridView gvLiveRadio;
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;
    @Bind(R.id.ll_live_tv)
    LinearLayout llLiveTv;
    @Bind(R.id.ll_live_radio)
    LinearLayout llLiveRadio;
    /**
     * Null until setUiCallback or setPresenter assigns it; loadData and the refresh listener
     * dereference it.
     */
    private LiveDataPresenter presenter;
    private int radioItemWidth, radioItemHeight;
    private int tvItemWidth, tvItemHeight;
    /**
     * Backs the banner and is read by its click listener and by onPause and onResume, so it must
     * hold the same items that were passed to setSource.
     */
    private List<BannerItem> bannerItems = new ArrayList<>();
    private SimpleListAdapter<LiveDataResponse.LiveData.RadioData> radioAdapter;
    private SimpleListAdapter<LiveDataResponse.LiveData.TvData> tvAdapter;


    @Override
    public void setUiCallback(Object uiInterface) {
        // The cast throws ClassCastException if the object is not a LiveDataPresenter.
        presenter = (LiveDataPresenter) uiInterface;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public Presenter createPresenter() {
        return new ActivityActionPresenter(getHostActivity(), this);
    }


    @Override
    protected void initView() {
        super.initView();
        setLazyLoad(true);
        //动态计算栅格宽度
        if (ScreenSize.width <= 0) {
            ScreenSize.width = getResources().getDisplayMetrics().widthPixels;
            ScreenSize.height = getResources().getDisplayMetrics().heightPixels;
        }
        // Reserves three 10dp gaps for two columns; on a 1080px screen where dip2px gives 30,
        // width = (1080 - 90) / 2 = 495.
        tvItemWidth = (ScreenSize.width - DensityUtils.dip2px(MyApplication.getInstance(), 10.0F) * 3) / 2;
        // 16:9 thumbnail: 495 * 9 / 16 = 278 with integer division.
        tvItemHeight = tvItemWidth * 9 / 16;
        // Four columns leave five gaps: (1080 - 150) / 4 = 232, and the height is set equal,
        // giving square logos.
        radioItemWidth = (ScreenSize.width - DensityUtils.dip2px(MyApplication.getInstance(), 10.0F) * 5) / 4;
        radioItemHeight = radioItemWidth;
        //电视直播和广播直播栅格设置列数
        gvLiveRadio.setNumColumns(4);
        gvLiveTv.setNumColumns(2);
        //初始化adapter
        tvAdapter = new SimpleListAdapter<LiveDataResponse.LiveData.TvData>(getHostActivity(), R.layout.item_live_tv) {
            @Override
            protected void convert(AdapterHelper helper, LiveDataResponse.LiveData.TvData item) {
                helper.setText(R.id.tv_title, item.title);
                RoundedImageView riv = helper.getView(R.id.iv_logo);
                riv.setLayoutParams(new LinearLayout.LayoutParams(tvItemWidth, tvItemHeight));
                ImageLoader.displayImage(getHostActivity(), item.thumburl, riv);
                // INVISIBLE rather than GONE keeps the text's space, so cards without a playing
                // label stay the same height as those with one.
                if (!StringUtils.isEmpty(item.being)) {
                    helper.setText(R.id.tv_playing, String.format(getString(R.string.live_being), item.being));
                } else {
                    helper.getView(R.id.tv_playing).setVisibility(View.INVISIBLE);
                }
            }
        };

        radioAdapter = new SimpleListAdapter<LiveDataResponse.LiveData.RadioData>(getHostActivity(), R.layout.item_live_radio) {
            @Override
            protected void convert(AdapterHelper helper, LiveDataResponse.LiveData.RadioData item) {
                helper.setText(R.id.tv_title, item.title);
                RoundedImageView riv = helper.getView(R.id.iv_logo);
                riv.setLayoutParams(new LinearLayout.LayoutParams(radioItemWidth, radioItemHeight));
                ImageLoader.displayImage(getHostActivity(), item.thumburl, riv);
            }
        };

        //设置下拉刷新颜色
        SwipeRefreshStyler.applyColorScheme(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs on the pull gesture; the spinner it starts is cleared in showLoading.
                presenter.refreshLiveData();
            }
        });

        //设置 adapter
        gvLiveTv.setAdapter(tvAdapter);
        gvLiveRadio.setAdapter(radioAdapter);

        //设置banner地样式
        banner.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);
        //设置banner的滑动监听 以便在轮播时可以禁止上下拉刷新
        banner.getViewPager().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.loadLiveData();
    }

    @OnItemClick(R.id.gv_live_tv)
    public void onLiveTVItemClick(int position) {
        // Grid position maps directly to the adapter item, whose fields become the live player's
        // arguments.
        LiveDataResponse.LiveData.TvData item = tvAdapter.getItem(position);
        ActivityLauncher.openLivePlayer(getHostActivity(), item.video_ad, item.title, item.liveurl, item.tid, item.catid);
    }

    @OnItemClick(R.id.gv_live_radio)
    public void onLiveRadioItemClick(int position) {
        LiveDataResponse.LiveData.RadioData item = radioAdapter.getItem(position);
        ActivityLauncher.openAudioPlayer(getHostActivity(), item.tid, item.catid);
    }

    @Override
    public void showRecommendations(List<LiveDataResponse.LiveData.RecomData> recomData) {
        // Each show method bails out when the fragment is not attached, because the presenter may
        // reply after the views are gone.
        if (!isAdded()) return;
        llBanner.setVisibility(View.VISIBLE);
        // Clearing first makes repeated calls replace the banner content instead of appending to
        // it.
        bannerItems.clear();
        for (LiveDataResponse.LiveData.RecomData recomItem : recomData) {
            BannerItem bannerItem = new BannerItem();
            // catid is stored as text here and parsed back to an int when a live item is clicked.
            bannerItem.catid = String.valueOf(recomItem.catid);
            bannerItem.gid = recomItem.tid;
            bannerItem.imgUrl = recomItem.thumburl;
            bannerItem.liveurl = recomItem.liveurl;
            bannerItem.videourl = recomItem.videourl;
            bannerItem.href = recomItem.href;
            bannerItem.title = recomItem.title;
            bannerItem.type = recomItem.type;
            bannerItem.video_ad = recomItem.video_ad;
            bannerItems.add(bannerItem);
        }
        // With 0 or 1 items there is nothing to rotate, so auto scroll is turned off before the
        // source is set.
        if (bannerItems.size() < 2) {
            banner.setAutoScrollEnable(false);
        }
        banner.setSource(bannerItems).startScroll();
        // Set on every call, replacing any earlier listener.
        banner.setOnItemClickL(new com.flyco.banner.widget.Banner.base.BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside the current list.
                if (position < 0 || position >= bannerItems.size()) return;
                // Target choice: a non-empty liveurl opens the live player, otherwise a videourl
                // opens news detail, otherwise an href opens the browser; an item with all three
                // empty does nothing.
                BannerItem item = bannerItems.get(position);
                int commentCount = 0;
                // A null or non-numeric showcomment throws NumberFormatException and leaves the
                // count at 0.
                try {
                    commentCount = Integer.parseInt(item.showcomment);
                } catch (NumberFormatException ignore) {
                }
                //判断视频类型
                if (!StringUtils.isEmpty(item.liveurl)) {
                    //跳转到播放
                    ActivityLauncher.openLivePlayer(getHostActivity(), item.video_ad, item.title, item.liveurl, item.gid, Integer.parseInt(item.catid));
                } else if (!StringUtils.isEmpty(item.videourl)) {
                    //跳转到点播
                    ActivityLauncher.openNewsDetail(getHostActivity(), item.catid, item.gid, item.commentcount, item.type,
                            item.title, item.content, item.imgUrl, item.videourl,
                            item.shareUrl, commentCount, item.newsType);
                } else if (!StringUtils.isEmpty(item.href)) {
                    //跳转到连接网页
                    ActivityLauncher.openBrowser(getHostActivity(), item.title, item.imgUrl, item.href);
                }
            }
        });
    }

    @Override
    public void showTvChannels(List<LiveDataResponse.LiveData.TvData> tvData) {
        if (!isAdded()) return;
        llLiveTv.setVisibility(View.VISIBLE);
        // clear then addAll replaces the grid contents; an empty list leaves the section visible
        // but with no cells.
        tvAdapter.clear();
        tvAdapter.addAll(tvData);
    }

    @Override
    public void showRadioChannels(List<LiveDataResponse.LiveData.RadioData> radioData) {
        if (!isAdded()) return;
        llLiveRadio.setVisibility(View.VISIBLE);
        radioAdapter.clear();
        radioAdapter.addAll(radioData);
    }

    @Override
    public void showLoading() {
        if (!isAdded()) return;
        // Only stops the pull-to-refresh spinner if it is running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Another way to supply the presenter besides setUiCallback.
     */
    public void setPresenter(LiveDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            // Pausing applies only with more than one item, the same case in which auto scroll
            // stays enabled.
            if (bannerItems != null && bannerItems.size() > 1) {
                banner.pauseScroll();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // Mirrors onPause, so scrolling resumes only when it was paused.
            if (bannerItems != null && bannerItems.size() > 1) {
                banner.resumeScroll();
            }
        }
    }

}
