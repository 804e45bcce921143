/*
 * Shows news channels as swipeable pages with a scrolling tab strip, one list fragment per
 * channel. showCategories, the NewsCategoryView callback, rebuilds the shared categories list,
 * creates or updates the pager adapter and refreshes the tabs. The tab adapter reads categories
 * directly, so the list and the tabs must change together. A RefreshChannelEvent from the channel
 * picker goes through the same method, either replacing the adapter or keeping the current channel
 * in view. A ShowNewsChannelItemEvent jumps to a channel by its id.
 */
package com.belvenix.fragment.news;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.ChannelFragmentAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.NewsCategoryPresenter;
import com.belvenix.contract.NewsCategoryView;
import com.belvenix.presenter.ReportPresenter;
import com.belvenix.entity.NewsCategoryResponse.NewsCategoryData;
import com.belvenix.entity.event.RefreshChannelEvent;
import com.belvenix.entity.event.ShowNewsChannelItemEvent;
import com.belvenix.widget.colorchange.ColorChangeTitleView;
import com.belvenix.widget.dialogs.ChannelDialog;
import com.belvenix.widget.viewpager.SlowViewPager;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻展示
 */

public class NewsFragment extends BaseFragment implements NewsCategoryView{

    @Bind(R.id.magic_indicator) MagicIndicator magic_indicator;
    @Bind(R.id.viewpager_news) SlowViewPager viewpager_news;
    @Bind(R.id.layout_empty) LinearLayout layout_empty;
    @Bind(R.id.tv_empty) TextView tv_empty;
    @Bind(R.id.pb_loading) ProgressBar pbLoading;

    private ChannelDialog channelDialog;

    /**
     * This is the tab strip's data source; getCount and getTitleView read it directly, so it is
     * replaced before magicAdapter.notifyDataSetChanged is called.
     */
    private List<NewsCategoryData> categories = new ArrayList<>();
    private ChannelFragmentAdapter pagerAdapter;
    /**
     * Follows onPageSelected, and is overwritten by onMessageShowNewsChannelItem just before its
     * delayed jump.
     */
    private int currentPage;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter magicAdapter;

    /**
     * Set through setUiCallback or setPresenter. onRetry uses it without a null check, so it must
     * be set before the retry button can be tapped.
     */
    private NewsCategoryPresenter presenter;

    @Override
    public void setUiCallback(Object object) {
        setPresenter((NewsCategoryPresenter) object);
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public Presenter createPresenter() {
        // The presenter built here is not stored in the presenter field.
        return new ReportPresenter(getActivityContext(),this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setAutoLoad(true);

        commonNavigator = new CommonNavigator(getActivityContext());
        commonNavigator.setScrollPivotX(0.65f);
        magicAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorChangeTitleView simplePagerTitleView = new ColorChangeTitleView(context);
                simplePagerTitleView.setText(categories.get(index).catname);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivityContext(), R.color.gray_middle));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivityContext(), R.color.theme_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        viewpager_news.setCurrentItem(index);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 10.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivityContext(), R.color.tab_color));
                return indicator;
            }
        };
        commonNavigator.setAdapter(magicAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // Ties the indicator's scrolling and selection to the pager's page changes.
        ViewPagerHelper.bind(magic_indicator, viewpager_news);
        viewpager_news.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                currentPage = position;
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void showCategories(List<NewsCategoryData> list, boolean isCache) {
        // Returns early when the fragment is not attached, because the views and the child
        // fragment manager are used below.
        if(!isAdded()){
            return;
        }
        if (list == null || list.size() == 0) {
            // An empty list from cache changes nothing; only an empty fresh result shows the empty
            // message.
            if (!isCache) {
                tv_empty.setText(R.string.empty_default_list);
                layout_empty.setVisibility(View.VISIBLE);
            }
        } else {
            layout_empty.setVisibility(View.GONE);
            List<NewsCategoryData> cats = new ArrayList<>();
            ArrayList<Fragment> fragments = new ArrayList<>();
            for (NewsCategoryData category : list) {
                // A new list fragment is created for every channel on each call, even when the
                // existing adapter is only updated.
                fragments.add(NewsListFragment2.newInstance(category.catid, category.catname));
                cats.add(category);
            }
            categories.clear();
            categories.addAll(cats);
            // The first call creates the adapter and later calls pass the new lists to updateData.
            // Setting the adapter to null in onMessageRefreshChannel sends the next call down the
            // create branch.
            if (viewpager_news.getAdapter() == null) {
                pagerAdapter = new ChannelFragmentAdapter(getChildFragmentManager(), fragments, cats);
                viewpager_news.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.updateData(cats, fragments);
            }
            // Always returns to the first page without animation; a caller that wants another page
            // has to move there afterwards.
            viewpager_news.setCurrentItem(0, false);
            // Five or more tabs scroll; four or fewer fill the strip's width. For example, four
            // channels turn adjust mode on.
            if (list.size() > 4) {
                commonNavigator.setAdjustMode(false);
            } else {
                commonNavigator.setAdjustMode(true);
            }
            magicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingState(boolean loading) {
        // Also skipped while the fragment is being removed. pbLoading is checked for null because
        // unbind clears it.
        if(!isAdded() || isRemoving()){
            return;
        }
        if(pbLoading != null) {
            pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.btn_empty) void onRetry() {
        presenter.loadCategories();
    }

    public void setPresenter(NewsCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The dialog is created once and reused; each call flips it between shown and dismissed.
     */
    @OnClick(R.id.iv_more) void toggleChannelDialog() {
        if(!isAdded()){
            return;
        }
        if (channelDialog == null) {
            channelDialog = new ChannelDialog(getActivityContext());
        }
        if (channelDialog.isShowing()) {
            channelDialog.dismiss();
        } else {
            channelDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshChannel(RefreshChannelEvent event) {
        // There are three cases. With no pages yet, they are built. With index 0, which the
        // channel picker sets on confirm, the adapter is dropped and rebuilt from page 0. With any
        // other index, the pages are rebuilt only if the catid order differs, and the channel that
        // was showing is selected again.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            showCategories(event.list, false);
        } else if (event.getIndex() == 0) {
            viewpager_news.setAdapter(null);
            showCategories(event.list, false);
        } else {
            // The current channel's id is read before showCategories replaces the data, because
            // that call resets the pager to page 0.
            String currentCategoryId = pagerAdapter.getCategories().get(viewpager_news.getCurrentItem()).catid;
            if(!isSameCategories(event.list, categories)) {
                showCategories(event.list, false);
                onMessageShowNewsChannelItem(new ShowNewsChannelItemEvent(currentCategoryId));
            }
        }
    }

    /**
     * Returns true only when both lists are non-null, have the same size and share the same catid
     * at every position. Order matters: [a, b] against [b, a] gives false. Two null lists also
     * give false.
     */
    public boolean isSameCategories(List<NewsCategoryData> list1, List<NewsCategoryData> list2){
        boolean result = false;
        if(list1 != null && list2 != null) {
            if (list1.size() == list2.size()) {
                result = true;
                for (int i = 0; i < list1.size(); i++) {
                    if (!list1.get(i).catid.equals(list2.get(i).catid)) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return  result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageShowNewsChannelItem(ShowNewsChannelItemEvent event) {
        // Expects pagerAdapter to exist. If no channel matches, currentPage keeps its previous
        // value and the pager moves there.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getCategories().get(i).catid.equals(event.catid)) {
                currentPage = i;
                break;
            }
        }
        // The jump is posted 50 ms later on the main thread, so it lands after any reset to page 0
        // made in the same pass, such as the one in onMessageRefreshChannel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewpager_news.setCurrentItem(currentPage, false);
            }
        }, 50);
    }
}
