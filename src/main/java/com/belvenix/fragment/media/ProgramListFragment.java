/*
 * Shows a program guide as a row of day tabs above a pager that holds one ProgramListItemFragment
 * per day. initViews reads the date stored by newInstance and wires DateTabAdapter to the
 * MagicIndicator and DayPagerAdapter to the SlowViewPager, linking the two. loadData asks the
 * presenter for that date's programs. showPrograms then fills programList and dayFragments, which
 * both adapters read, refreshes both adapters and jumps to today's page. The presenter arrives
 * through setUiCallback and must be set before loadData runs.
 */
package com.belvenix.fragment.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.ProgramListResponse;
import com.belvenix.entity.ProgramListResponse.DataBean.WprogramlistBean;
import com.belvenix.contract.ProgramListPresenter;
import com.belvenix.contract.ProgramListView;
import com.belvenix.presenter.UrlSharePresenter;
import com.belvenix.util.DateUtils;
import com.belvenix.util.DensityUtils;
import com.belvenix.widget.viewpager.SlowViewPager;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ProgramListFragment extends BaseFragment implements ProgramListView {

    /**
     * Set only through setUiCallback or setPresenter; loadData dereferences it, so it has to be in
     * place first.
     */
    private ProgramListPresenter presenter;
    private String date;

    @Bind(R.id.show_menu_tab)
    MagicIndicator showMenuTab;
    @Bind(R.id.show_menu_svp)
    SlowViewPager showMenuSvp;
    private DateTabAdapter tabAdapter;
    private DayPagerAdapter pagerAdapter;
    @Bind(R.id.content)
    LinearLayout ll_content;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Per-day guide entries; replaced wholesale by showPrograms and read by DateTabAdapter for the
     * tab count and labels.
     */
    private List<WprogramlistBean> programList = new ArrayList<>();
    /**
     * Pages shown by the pager; DayPagerAdapter holds this same list instance, so adding to it
     * here changes what the adapter reports.
     */
    private List<ProgramListItemFragment> dayFragments = new ArrayList<>();

    @Override
    public void setUiCallback(Object object) {
        setPresenter((ProgramListPresenter) object);
    }

    public static ProgramListFragment newInstance(String date) {
        ProgramListFragment fragment = new ProgramListFragment();
        Bundle args = new Bundle();
        args.putString("title", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_menu;
    }

    @Override
    protected void initViews() {
        super.initViews();
        date = getArguments().getString("title");
        CommonNavigator navigator = new CommonNavigator(getAttachedActivity());
        tabAdapter = new DateTabAdapter();
        // The adapter keeps a reference to dayFragments itself, which lets showPrograms add pages
        // without touching the adapter.
        pagerAdapter = new DayPagerAdapter(getChildFragmentManager(), dayFragments);
        navigator.setAdapter(tabAdapter);

        showMenuTab.setNavigator(navigator);

        showMenuSvp.setAdapter(pagerAdapter);

        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes; tab taps reach the pager through each title's click listener.
        ViewPagerHelper.bind(showMenuTab, showMenuSvp);

    }

    public class DayPagerAdapter extends FragmentPagerAdapter {

        private List<ProgramListItemFragment> fragments;

        public DayPagerAdapter(FragmentManager fm, List<ProgramListItemFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Left empty, so saved state handed to this adapter is not applied.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every current page as gone on
         * notifyDataSetChanged, so pages are rebuilt from dayFragments instead of keeping their
         * old positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.loadPrograms(date);
    }

    public class DateTabAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return programList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            View view = LayoutInflater.from(context).inflate(R.layout.item_show_menu_tab, null);
            final TextView weekView = (TextView) view.findViewById(R.id.week);
            final TextView dateView = (TextView) view.findViewById(R.id.date);
            weekView.setText(programList.get(index).weekday);
            dateView.setText(programList.get(index).monthday);
            titleView.setContentView(view);
            // Selection turns both labels to the theme color and deselection turns them back to
            // gray; the enter and leave callbacks do nothing, so colors switch at once instead of
            // blending during a swipe.
            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    weekView.setTextColor(getResources().getColor(R.color.theme_color));
                    dateView.setTextColor(getResources().getColor(R.color.theme_color));
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    weekView.setTextColor(getResources().getColor(R.color.gray_middle));
                    dateView.setTextColor(getResources().getColor(R.color.gray_middle));
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }
            });

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is the tab's position captured when the title was built, which matches
                    // the page order in dayFragments.
                    showMenuSvp.setCurrentItem(index);
                }
            });

            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(getResources().getColor(R.color.tab_color));
            indicator.setLineHeight(DensityUtils.dp2px(MyApplication.getInstance(), 2.0F));
            return indicator;

        }
    }

    @Override
    public Presenter createPresenter() {
        return new UrlSharePresenter(this, getAttachedActivity());
    }

    @Override
    public void showPrograms(ProgramListResponse response) {
        // A result that arrives while the fragment has no activity is dropped without changing any
        // view.
        if (getActivity() != null) {
            if (response.data != null) {
                ll_content.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                List<WprogramlistBean> wplist = response.data.wprogramlist;
                // programList now points at the response's own list rather than at a copy.
                programList = wplist;
                for (int i = 0; i < wplist.size(); i++) {
                    // Each day's monthday and program list go into the page's arguments as "data"
                    // and "list", which ProgramListItemFragment reads back; the cast requires
                    // programlist to be an ArrayList of Parcelable items.
                    ProgramListItemFragment fragment = new ProgramListItemFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("data",wplist.get(i).monthday);
                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) wplist.get(i).programlist);
                    fragment.setArguments(bundle);
                    dayFragments.add(fragment);
                }
                // Both adapters are notified only after the lists are filled, so the tab count and
                // the page count agree.
                pagerAdapter.notifyDataSetChanged();
                tabAdapter.notifyDataSetChanged();
                // Select the tab of the current day
                for (int i = 0; i < programList.size(); i++) {
                    WprogramlistBean bean = programList.get(i);
                    // The current year, a literal separator and the day's monthday form the string
                    // passed to DateUtils.isToday. The first matching day becomes the current
                    // page; if no day matches, the pager stays where it was.
                    if (DateUtils.isToday(DateUtils.getCurrentYear() + "年" + bean.monthday)) {
                        showMenuSvp.setCurrentItem(i);
                        break;
                    }
                }
            } else {
                // A response without data hides the content area and shows the empty-state text
                // instead.
                ll_content.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }

        }

    }

    public void setPresenter(ProgramListPresenter presenter) {
        this.presenter = presenter;
    }

}
