/*
 * Shows a screen made of a carousel banner, a grid of module tiles and a horizontal strip of
 * recommendations, all inside a pull-to-refresh container. initViews builds the adapters and
 * listeners once. loadData and a pull gesture ask the presenter for data, which comes back through
 * showCarousels, showModulars and showRecommends; each of these reveals its section and replaces
 * its contents, and hideLoading stops the spinner. A click in any of the three sections ends in
 * ActivityLauncher.dispatchHudongClick with the item's title, picture, url and event.
 */
package com.belvenix.fragment.hudong;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.belvenix.entity.HudongResponse_v2;
import com.belvenix.contract.HudongPresenter;
import com.belvenix.contract.HudongView;
import com.belvenix.presenter.DataLoadPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.SwipeRefreshStyler;
import com.belvenix.util.GalsaDex;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.belvenix.widget.decoration.SpacingItemDecoration;
import com.belvenix.widget.gridview.NoScrollGridView;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HudongFragment extends BaseFragment implements HudongView {
    /**
     * Assigned only through setUiCallback. loadData and the refresh listener call it, so they
     * assume it has already been set.
     */
    private HudongPresenter presenter;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.banner)
    SimpleImageBanner banner;
    /**
     * Stays null until the first showCarousels. onPause and onResume check its size to decide
     * whether the banner is scrolling.
     */
    private ArrayList<BannerItem> bannerItems;
    @Bind(R.id.hudong_rv)
    RecyclerView hudongRv;
    @Bind(R.id.gv_hudong)
    NoScrollGridView gv_hudong;
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;
    @Bind(R.id.ll_module)
    LinearLayout llModule;
    @Bind(R.id.ll_hot)
    LinearLayout llHot;
    @Bind(R.id.hudong_ll)
    LinearLayout hudongLl;

    private RecommendAdapter recommendAdapter;
    /**
     * Shared by reference with recommendAdapter, so it is only changed in place and never
     * reassigned. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<HudongResponse_v2.DataBean.RecommendsBean> recommends = new ArrayList<>();
    private SimpleListAdapter<HudongResponse_v2.DataBean.ModularsBean> moduleAdapter;

    public HudongFragment() {

    }

    public static HudongFragment newInstance() {
        return new HudongFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hudong_v2;
    }

    @Override
    public void initViews() {
        //设置模块列表
        moduleAdapter = new SimpleListAdapter<HudongResponse_v2.DataBean.ModularsBean>(getHostActivity(),R.layout.item_hudong_module) {
            @Override
            protected void convert(AdapterHelper helper, HudongResponse_v2.DataBean.ModularsBean item) {
                // The screen size is read from the display metrics the first time a tile is drawn,
                // unless something has already set it.
                if (ScreenSize.width <= 0) {
                    ScreenSize.width = HudongFragment.this.getResources().getDisplayMetrics().widthPixels;
                    ScreenSize.height = HudongFragment.this.getResources().getDisplayMetrics().heightPixels;
                }
                // Each tile is a square a quarter of the screen wide; for example, a 1080 px wide
                // screen gives 270 x 270 px tiles.
                int size = ScreenSize.width /4;
                helper.getView(R.id.iv_hudong_module).setLayoutParams(new FrameLayout.LayoutParams(size, size));
                helper.loadImage(HudongFragment.this.getHostActivity(), R.id.iv_hudong_module, item.picture);
            }
        };
        gv_hudong.setAdapter(moduleAdapter);
        recommendAdapter = new RecommendAdapter(recommends, getHostActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hudongRv.setLayoutManager(manager);
        // 10 dp converted to pixels for the current density, used as the gap between
        // recommendation cards.
        int space = DensityUtils.dp2px(MyApplication.getInstance(), 10.0F);
        hudongRv.addItemDecoration(new SpacingItemDecoration(space));
        hudongRv.setAdapter(recommendAdapter);

        recommendAdapter.setOnRecommendClickListener((view, item) -> {
            ActivityLauncher.dispatchHudongClick(getHostActivity(),item.title,item.picture,item.url,item.event);
        });
        SwipeRefreshStyler.applyColorScheme(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.refreshHudong();
        });
        banner.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);
        // While a finger moves over the banner, pull-to-refresh is turned off so a sideways swipe
        // is not taken as a refresh, and it is turned back on at up or cancel. Returning false
        // lets the ViewPager still handle the event.
        banner.getViewPager().setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwipeRefreshLayout.setEnabled(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    mSwipeRefreshLayout.setEnabled(false);
                    break;

                default:
                    break;
            }
            return false;
        });
        // The same handling as the banner, applied to the horizontal recommendation strip.
        hudongRv.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwipeRefreshLayout.setEnabled(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    mSwipeRefreshLayout.setEnabled(false);
                    break;

                default:
                    break;
            }
            return false;
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.loadHudong();
    }

    @Override
    public void setUiCallback(Object presenter) {
        this.presenter = (HudongPresenter) presenter;
    }

    @Override
    public Presenter createPresenter() {
        return new DataLoadPresenter(getHostActivity(), this);
    }

    @Override
    public void showCarousels(List<HudongResponse_v2.DataBean.CarouselsBean> list) {
        // Results can arrive after the fragment is detached; in that case the view updates are
        // skipped.
        if (!isAdded())
            return;
        llBanner.setVisibility(View.VISIBLE);
        if (bannerItems == null)
            bannerItems = new ArrayList<>();
        // The items are rebuilt on every call, so a refresh replaces the carousel instead of
        // adding to it.
        bannerItems.clear();
        for (HudongResponse_v2.DataBean.CarouselsBean s : list) {
            BannerItem item = new BannerItem();
            item.imgUrl = s.picture;
            item.title = s.title;
            item.url = s.url;
            bannerItems.add(item);
        }
        // With zero or one item, auto-scroll is switched off. onPause and onResume use the same
        // threshold of more than one item.
        if (bannerItems.size() < 2) {
            banner.setAutoScrollEnable(false);
        }
        banner.setSource(bannerItems).startScroll();
        banner.setOnItemClickL(position -> {
            // position indexes the list passed to this call. That list has the same order as
            // bannerItems, so both refer to the same carousel entry.
            HudongResponse_v2.DataBean.CarouselsBean item = list.get(position);
            // The click is recorded through GalsaDex.reportClick and NBSAppAgent.onEvent before
            // navigating. Each call replaces the listener with one that captures the newest list.
            GalsaDex.reportClick(getHostActivity(), "互动", "-", "大图推荐", "点击", "-", "-", "-");
            Map<String, Object> map = new HashMap<>();
            map.put("HudongClick", "大图推荐");
            NBSAppAgent.onEvent("ClickEvent",HudongFragment.class.getSimpleName(), map);
            if (item != null) {
                ActivityLauncher.dispatchHudongClick(getHostActivity(), item.title, item.picture, item.url, item.event);
            }
        });
    }

    @Override
    public void showModulars(List<HudongResponse_v2.DataBean.ModularsBean> list) {
        if (!isAdded())
            return;
        llModule.setVisibility(View.VISIBLE);
        // Clearing before adding replaces the grid's contents, so refreshing with the same modules
        // does not duplicate them.
        moduleAdapter.clear();
        moduleAdapter.addAll(list);
    }

    @Override
    public void showRecommends(List<HudongResponse_v2.DataBean.RecommendsBean> list) {
        if (!isAdded())
            return;
        llHot.setVisibility(View.VISIBLE);
        // Changes the list the adapter holds, then notifyDataSetChanged redraws the whole strip.
        recommends.clear();
        recommends.addAll(list);
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Stops the refresh spinner of mSwipeRefreshLayout.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @OnItemClick(R.id.gv_hudong)
    void onThemeItemClick(int position) {
        // The position comes from the grid item-click wired in the binder and indexes
        // moduleAdapter's current items.
        HudongResponse_v2.DataBean.ModularsBean item = moduleAdapter.getItem(position);
        ActivityLauncher.dispatchHudongClick(getHostActivity(), item.title, item.picture, item.url, item.event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a banner with more than one item was set scrolling, so only that case is paused
        // here.
        if (bannerItems != null && bannerItems.size() > 1)
            banner.pauseScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerItems != null && bannerItems.size() > 1)
            banner.resumeScroll();
    }

    @NBSInstrumented
    public static class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> implements View.OnClickListener {
        private List<HudongResponse_v2.DataBean.RecommendsBean> recommends;
        private LayoutInflater inflater;
        private Activity activity;

        RecommendAdapter(List<HudongResponse_v2.DataBean.RecommendsBean> recommends, Activity activity) {
            this.recommends = recommends;
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every inflated card gets this adapter as its click listener. The item to act on is
            // found through the view's tag, not through its position.
            View itemView = inflater.inflate(R.layout.item_hudong_recommend, parent, false);
            itemView.setOnClickListener(this);
            return new RecommendViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecommendViewHolder holder, int position) {
            holder.title.setText(recommends.get(position).title);
            ImageLoader.displayImage(activity,recommends.get(position).picture,(holder).image);
            // The tag is reset on each bind, so a recycled card reports the item it currently
            // shows.
            holder.itemView.setTag(recommends.get(position));
        }

        @Override
        public int getItemCount() {
            return recommends.size();
        }

        private OnRecommendClickListener listener = null;

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Takes the item from the tag set in onBindViewHolder and passes it to the listener
            // registered through setOnRecommendClickListener.
            listener.onRecommendClick(v, (HudongResponse_v2.DataBean.RecommendsBean) v.getTag());
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * Holds the title and image views, looked up once per card so that binding does not search
         * the layout again.
         */
        class RecommendViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private TextView title;

            RecommendViewHolder(final View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                image = (ImageView) itemView.findViewById(R.id.iv_img);

            }
        }

        /**
         * Callback the fragment uses to navigate when a recommendation card is clicked.
         */
        interface OnRecommendClickListener {
            void onRecommendClick(View v, HudongResponse_v2.DataBean.RecommendsBean item);
        }

        public void setOnRecommendClickListener(OnRecommendClickListener listener) {
            this.listener = listener;
        }
    }
}
