/*
 * Handles taps on the news-detail tips overlay by calling NewsDetailFragment.hideTips with the
 * overlay it was built with, wrapped between the trace engine's enter and exit calls.
 */
package com.belvenix.fragment.news;

import android.view.View;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TipsClickListener implements View.OnClickListener {
    private final NewsDetailFragment fragment;
    private final FrameLayout layout;

    /**
     * Each instance is tied to one fragment and overlay, so a tap hides only that overlay.
     */
    TipsClickListener(NewsDetailFragment fragment, FrameLayout layout) {

        this.fragment = fragment;
        this.layout = layout;

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.hideTips(layout, v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
