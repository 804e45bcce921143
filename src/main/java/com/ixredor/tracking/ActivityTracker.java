/*
 * Reports activity lifecycle changes to the tracker singleton. A pause sends a heartbeat, which
 * also records the last active time. A resume sends a page view, which may first send a launch.
 * The other callbacks do nothing.
 */
package com.ixredor.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    ActivityTracker() {}

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //No action
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The time recorded here is what trackPageView compares against 30 seconds to decide
        // whether a plain resume counts as a new launch.
        AnalyticsTracker.getInstance().sendHeartbeat();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        AnalyticsTracker.getInstance().trackPageView(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        //No action
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //No action
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        //No action
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        //No action
    }

}
