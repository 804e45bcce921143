/*
 * Makes the status or navigation bar translucent through window flags, then lays a colored View of
 * the bar's system height at the top or bottom of the decor view, so the bar shows that color.
 * Each bar view is created on its first enable, kept in its field, and shown or hidden on later
 * calls. setTintColor repaints any views that exist and is remembered for views created later.
 */
package com.belvenix.util;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 半透明系统栏下面垫一块着色的 View（KitKat 起可用）。
 */
public class StatusBarTinter {

    private final Activity activity;
    private View statusBarView, navigationBarView;
    /**
     * The default tint is black with alpha 0x99, a semi-transparent dark.
     */
    private int tintColor = 0x99000000;

    public StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        statusBarView = setBarEnabled(statusBarView, enabled,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, "status_bar_height", Gravity.TOP);
    }

    public void setNavigationBarEnabled(boolean enabled) {
        navigationBarView = setBarEnabled(navigationBarView, enabled,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, "navigation_bar_height", Gravity.BOTTOM);
    }

    public void setTintColor(int color) {
        tintColor = color;
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
        if (navigationBarView != null) {
            navigationBarView.setBackgroundColor(color);
        }
    }

    public void setTintResource(int colorRes) {
        setTintColor(ContextCompat.getColor(activity, colorRes));
    }

    private View setBarEnabled(View bar, boolean enabled, int flag, String heightName, int gravity) {
        if (enabled) {
            activity.getWindow().addFlags(flag);
            if (bar == null) {
                // The height comes from the platform dimen resource; if the name is not found, id
                // is 0 and the view gets height 0.
                int id = activity.getResources().getIdentifier(heightName, "dimen", "android");
                int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height, gravity);
                bar = new View(activity);
                bar.setBackgroundColor(tintColor);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(bar, lp);
            }
            bar.setVisibility(View.VISIBLE);
        } else {
            // Disabling before any enable only clears the flag; bar stays null and is returned as
            // null.
            activity.getWindow().clearFlags(flag);
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
        }
        return bar;
    }
}
