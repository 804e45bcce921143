/*
 * Forwards a retry-button click to the owning fragment's onRetryClick, wrapped between the
 * click-trace enter and exit calls so tracing records the event.
 */
package com.belvenix.base;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class RetryClickListener implements View.OnClickListener {
    private final BaseRecyclerFragment owner;

    RetryClickListener(BaseRecyclerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.onRetryClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
