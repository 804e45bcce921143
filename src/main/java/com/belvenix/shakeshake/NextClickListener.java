/*
 * Next-button handler for the player: it stops playback on the activity's videoView, then calls
 * the activity's onCompletion, so skipping ends the same way as the video finishing.
 * NBSEventTraceEngine enter and exit calls wrap the work.
 */
package com.belvenix.shakeshake;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 播放器"下一个"：没有下一个视频，和播完一样结束播放并关闭页面。
 */
@NBSInstrumented
final class NextClickListener implements View.OnClickListener {

    private final MyShowVideoPlayActivity activity;

    NextClickListener(MyShowVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.videoView.stopPlayback();
        activity.onCompletion();
        NBSEventTraceEngine.onClickEventExit();
    }
}
