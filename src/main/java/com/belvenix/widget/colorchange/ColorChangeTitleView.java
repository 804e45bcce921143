package com.belvenix.widget.colorchange;

import android.content.Context;

import net.lucode.hackware.magicindicator.b.a.d.b_2;

/**
 * Title whose text snaps between a and b at changePercent instead of blending between them.
 */
public class ColorChangeTitleView extends b_2 {

    private float changePercent = 0.5f; // 颜色变化的百分比

    public ColorChangeTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount, float leavePercent, boolean isLeftToRight) {
        // While leaving, the text switches to b once leavePercent reaches changePercent, for
        // example at 0.5 by default.
        if (leavePercent >= changePercent) {
            this.setTextColor(b);
        } else {
            this.setTextColor(a);
        }
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean isLeftToRight) {
        // While entering, the text switches to a once enterPercent reaches changePercent.
        if (enterPercent >= changePercent) {
            this.setTextColor(a);
        } else {
            this.setTextColor(b);
        }
    }

    @Override
    public void a(int index, int totalCount) {
    }

    @Override
    public void b(int index, int totalCount) {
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
