/*
 * ViewPager whose page-change animation always runs for DURATION milliseconds. Each constructor
 * uses reflection to replace the pager's private scroller with SlowScroller. The new scroller
 * reuses the pager's own interpolator, so the curve stays the same and only its length changes.
 */
package com.belvenix.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 切页动画慢一些的 ViewPager（点标签切换时看得清）：换掉 ViewPager 内部的 Scroller，固定动画时长。
 */
public class SlowViewPager extends ViewPager {

    /**
     * Milliseconds. This replaces the duration passed to every startScroll call the pager makes,
     * whatever the distance.
     */
    private static final int DURATION = 600;

    public SlowViewPager(Context context) {
        super(context);
        setSlowScroller();
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlowScroller();
    }

    private void setSlowScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // sInterpolator is a static field, hence get(null) below.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scrollerField.set(this, new SlowScroller(getContext(), (Interpolator) interpolatorField.get(null)));
        } catch (Exception e) {
            // 取不到内部字段时保持默认速度
            e.printStackTrace();
        }
    }

    private static class SlowScroller extends Scroller {

        SlowScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored, so short and long page moves take equally long.
            super.startScroll(startX, startY, dx, dy, DURATION);
        }
    }
}
