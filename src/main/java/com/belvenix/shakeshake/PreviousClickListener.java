/*
 * Previous-button handler that only seeks the activity's videoView to position 0 and leaves the
 * play or pause state as it is. NBSEventTraceEngine enter and exit calls wrap the seek.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 播放器"上一个"：只有一个视频，从头播放。
 */
@NBSInstrumented
final class PreviousClickListener implements View.OnClickListener {

    private final MyShowVideoPlayActivity activity;

    PreviousClickListener(MyShowVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.videoView.seekTo(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
