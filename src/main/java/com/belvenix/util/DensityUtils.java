/*
 * dp to pixel conversion uses the display density. The navigation bar height is reported only when
 * the real screen height and the usable height differ.
 */
package com.belvenix.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * dp 与像素换算、屏幕和导航栏高度。dp2px、dip2px、dpToPx 是同一个换算。
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5
        // + 0.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * real 为 true 时返回整块屏幕的高度（含状态栏和导航栏），否则返回应用可用的高度。
     */
    public static int getScreenHeight(Context context, boolean real) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (real) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * 没有显示导航栏（屏幕实际高度等于可用高度）或系统没有导航栏高度的资源时返回 0。
     */
    public static int getNavigationBarHeight(Context context) {
        if (getScreenHeight(context, true) == getScreenHeight(context, false)) {
            return 0;
        }
        Resources res = context.getResources();
        // Looks up the system dimen by name; an id of 0 means this system has no such resource.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
