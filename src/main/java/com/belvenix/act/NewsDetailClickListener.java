/*
 * Relays each click to NewsDetailActivity.shareNews, with NBSEventTraceEngine enter and exit calls
 * before and after it; the exit call runs only if shareNews returns normally.
 */
package com.belvenix.act;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class NewsDetailClickListener implements View.OnClickListener {

  private final NewsDetailActivity activity;

  NewsDetailClickListener(NewsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    activity.shareNews(view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
