/*
 * Forwards clicks on the title bar's left button to the owning BaseActivity's onLeftClick,
 * wrapping the call between the trace engine's enter and exit hooks.
 */
package com.belvenix.base;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class BackClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onLeftClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
