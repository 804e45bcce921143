/*
 * Click handler that finishes the activity it was built with. The finish call sits between the
 * NBSEventTraceEngine enter and exit calls, which stay paired around the handler's work.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 旧界面的返回按钮：关闭页面。
 */
@NBSInstrumented
final class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
