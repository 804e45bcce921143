/*
 * Forwards Activity and support Fragment resume and pause events to Baidu StatService, whose page
 * statistics depend on each resume call being matched by a pause call for the same screen.
 */
package com.belvenix.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.StatService;

public class StatHelper {
    public static void resumeActivityStat(Activity activity) {
        StatService.onResume(activity);
    }

    public static void pauseActivityStat(Activity activity) {
        StatService.onPause(activity);
    }

    public static void resumeFragmentStat(Fragment fragment) {
        StatService.onResume(fragment);
    }

    public static void pauseFragmentStat(Fragment fragment) {
        StatService.onPause(fragment);
    }
}
