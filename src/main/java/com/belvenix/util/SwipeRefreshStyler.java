/*
 * Sets the four colors a SwipeRefreshLayout spinner cycles through: two come from app resources
 * and two from the platform holo palette.
 */
package com.belvenix.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.belvenix.android.R;

public class SwipeRefreshStyler {
    public static void applyColorScheme(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.main_dress_color, android.R.color.holo_orange_light, R.color.theme_color, android.R.color.holo_blue_light);
    }
}
