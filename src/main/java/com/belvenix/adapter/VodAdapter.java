/*
 * Lays out program rows under section headers as equal cards, sizing each card's image from the
 * screen width. The constructor fills in the shared ScreenSize width and height if they are not
 * yet set. It then computes one card size, which every bindItem call uses. convertHead and convert
 * forward to bindHeader and bindItem.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.config.ScreenSize;
import com.belvenix.entity.VodResponse;
import com.belvenix.util.DensityUtils;

public class VodAdapter extends BaseSectionQuickAdapter<VodResponse.DataBean.ProgramBean, QuickAdapterHelper> {

    private Activity activity;
    private final int itemWidth;
    private final int itemHeight;

    public VodAdapter(int layoutResId, int sectionHeadResId, Activity activity) {
        super(layoutResId, sectionHeadResId, null);
        this.activity = activity;
        // ScreenSize is static and shared, so the display is read only while its width is still
        // zero or negative.
        if (ScreenSize.screenWidth <= 0) {
            ScreenSize.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            ScreenSize.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        // Three columns separated by four 10dp gaps, with a 4:3 aspect ratio.
        itemWidth = (ScreenSize.screenWidth - DensityUtils.dip2px(MyApplication.getInstance(), 10.0F) * 4) / 3;
        // Multiplying before dividing matters with integers. If 10dp converts to 30px on a
        // 1080-pixel-wide screen, the width is (1080 - 120) / 3 = 320 and the height is 320 * 3 /
        // 4 = 240, whereas 3 / 4 on its own would be 0.
        itemHeight = itemWidth * 3 / 4;
    }

    protected void bindHeader(QuickAdapterHelper helper, VodResponse.DataBean.ProgramBean entity) {
        helper.setText(R.id.tv_name, entity.header);
    }

    protected void bindItem(QuickAdapterHelper helper, VodResponse.DataBean.ProgramBean item) {
        // The size is applied on every bind, so recycled cards also get the computed dimensions.
        helper.getView(R.id.iv_logo).setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        VodResponse.DataBean.ProgramBean.SubCat subCat = item.t;
        helper
                .loadImage(activity, R.id.iv_logo, subCat.thumb)
                .setText(R.id.tv_title, subCat.catname)
                .setText(R.id.tv_play_time, subCat.showtime);
    }

    @Override
    protected void convert(QuickAdapterHelper helper, VodResponse.DataBean.ProgramBean item) {
        bindItem(helper, item);
    }

    @Override
    protected void convertHead(QuickAdapterHelper helper, VodResponse.DataBean.ProgramBean item) {
        bindHeader(helper, item);
    }
}
