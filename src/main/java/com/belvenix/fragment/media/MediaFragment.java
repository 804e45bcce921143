/*
 * Shows a two-tab screen whose titles come from string resources and whose pages come from
 * MainPagerAdapter on the child fragment manager. initView fills titles before initMagicIndicator
 * runs, because the navigator adapter reads titles for both its count and its labels. Each tab
 * title is gray when idle and theme colored when selected, with a line indicator under the
 * selected one. Tapping a title moves mSvp to that index, and ViewPagerHelper.bind keeps the
 * indicator in step when the user swipes the pager.
 */
package com.belvenix.fragment.media;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import butterknife.Bind;

import com.belvenix.adapter.MainPagerAdapter;
import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.DensityUtils;
import com.belvenix.widget.viewpager.SlowViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 视频
 */
public class MediaFragment extends BaseFragment {

    @Bind(R.id.media_magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.media_svp)
    SlowViewPager mSvp;
    /**
     * Fixed at two entries; getCount returns this length, so both slots must be filled before the
     * navigator builds its titles.
     */
    private String[] titles = new String[2];

    public static MediaFragment newInstance() {
        return new MediaFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media;
    }

    @Override
    protected void initView() {
        super.initView();
        titles[0] = getResources().getString(R.string.video_live);
        titles[1] = getResources().getString(R.string.video_vod);
        initMagicIndicator();
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager());
        mSvp.setAdapter(adapter);
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getHostActivity());
        // Adjust mode spreads the titles evenly across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_middle));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mSvp.setCurrentItem(index);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.tab_color));
                // Line thickness is 1.5dp converted to pixels.
                indicator.setLineHeight(DensityUtils.dip2px(MyApplication.getInstance(), 1.5f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Called after setNavigator so that page scroll and selection events on mSvp move the
        // indicator.
        ViewPagerHelper.bind(mMagicIndicator, mSvp);
    }
}
