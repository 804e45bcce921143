/*
 * Relays each click to NewsSearchActivity.onClearClick, with NBSEventTraceEngine enter and exit
 * calls before and after it; the exit call runs only if the handler returns normally.
 */
package com.belvenix.act;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class NewsSearchSubmitListener implements View.OnClickListener {

  private final NewsSearchActivity activity;

  NewsSearchSubmitListener(NewsSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    activity.onClearClick(view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
