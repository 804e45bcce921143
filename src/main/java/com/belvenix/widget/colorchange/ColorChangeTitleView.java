package com.belvenix.widget.colorchange;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Title whose text snaps between the selected and normal colours at changePercent instead of
 * blending between them.
 */
public class ColorChangeTitleView extends SimplePagerTitleView {

    private float changePercent = 0.5f; // 颜色变化的百分比

    public ColorChangeTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean isLeftToRight) {
        // While leaving, the text switches to the normal colour once leavePercent reaches
        // changePercent, for example at 0.5 by default.
        if (leavePercent >= changePercent) {
            this.setTextColor(mNormalColor);
        } else {
            this.setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean isLeftToRight) {
        // While entering, the text switches to the selected colour once enterPercent reaches
        // changePercent.
        if (enterPercent >= changePercent) {
            this.setTextColor(mSelectedColor);
        } else {
            this.setTextColor(mNormalColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    public float getChangePercent() {
        return changePercent;
    }

    /**
     * Stored unchecked. A value of 0 switches on any progress.
     */
    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
