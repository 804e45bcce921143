/*
 * Relays each click on the share action to WebVideoActivity.onShareClick, with NBSEventTraceEngine
 * enter and exit calls before and after it; the exit call runs only if sharing returns normally.
 */
package com.belvenix.act;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class WebVideoShareListener implements View.OnClickListener {

    private final WebVideoActivity activity;

    WebVideoShareListener(WebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.onShareClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
