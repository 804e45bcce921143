/*
 * A swipeable gallery page that shows one picture per page with a "(current/total)title" caption.
 * newInstance stores the URL array, the start index and the title as arguments. initViews reads
 * them back, builds the pager, and keeps the caption and the host activity's currentPosition in
 * step with the selected page.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.act.PictureDetailActivity;
import com.belvenix.adapter.PhotoPagerAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.DensityUtils;
import com.belvenix.widget.viewpager.HackyViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 图集详情页面
 */
public class PictureDetailFragment extends BaseFragment {
    @Bind(R.id.pic_vp)
    HackyViewPager picVp;
    @Bind(R.id.pic_title)
    TextView picTitle;
    private String[] pics;
    private int currentPosition;
    private String title;

    /**
     * The start index is stored under the key "id" and read back as the initial pager position.
     */
    public static PictureDetailFragment newInstance(String[] pics, int id, String title) {
        PictureDetailFragment fragment = new PictureDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("pics", pics);
        bundle.putInt("id", id);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            pics = bundle.getStringArray("pics");
            // Defaults to the first page when the argument is absent.
            currentPosition = bundle.getInt("id", 0);
        }
        picVp.setAdapter(new PhotoPagerAdapter(this, pics));
        picVp.setCurrentItem(currentPosition);
        // Adds a 10 dp gap between neighbouring pictures, converted to pixels for the host's
        // density.
        picVp.setPageMargin(DensityUtils.dpToPx(getHostActivity(), 10.0F));
        picVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                currentPosition = position;
                // The position is zero-based, so page 0 of 5 shows "(1/5)" before the title.
                picTitle.setText("(" + (currentPosition + 1) + "/" + pics.length
                        + ")" + title);

                ((PictureDetailActivity) getHostActivity()).currentPosition = position;
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the caption for the initial page, since onPageSelected is not called for it.
        picTitle.setText("(" + (currentPosition + 1) + "/" + pics.length
                + ")" + title);
    }
}
