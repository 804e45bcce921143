// Stand-in for the GSYVideoPlayer library: tracks prepare/play/pause/seek/buffering/complete of one URL and reports to the callback; no media is decoded.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;

public class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static GSYVideoPlayer current; // 当前在用的播放器

    protected SampleListener callBack;
    protected String url;
    protected String title;
    protected int currentState = CURRENT_STATE_NORMAL;
    private long position;      // 之前各段已播放的毫秒数
    private long playingSince;  // 当前这段开始播放的时刻
    private boolean pausedByLifecycle;
    private int playToken;      // 重新 setUp/release 后，作废尚未执行的准备回调
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the last player started through startPlayLogic is released, and that only resets its
     * state.
     */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    public void setStandardVideoAllCallBack(SampleListener callBack) {
        this.callBack = callBack;
    }

    protected void setUp(String url, String title) {
        release();
        this.url = url;
        this.title = title;
    }

    /**
     * 开始播放：先报 onStartPrepareVideo，准备好后（主线程稍后）报 onPrepared 和 onPlaying；地址为空报 onPlayError。
     */
    public void startPlayLogic() {
        current = this;
        // Bumping the token lets release or a later start void the prepare posted below.
        final int token = ++playToken;
        position = 0;
        setState(CURRENT_STATE_PREPARING);
        if (callBack != null) callBack.onStartPrepareVideo();
        // The post takes the place of the asynchronous media prepare; no URL is opened, and any
        // non-empty url goes on to play.
        handler.post(() -> {
            if (token != playToken || currentState != CURRENT_STATE_PREPARING) return;
            if (TextUtils.isEmpty(url)) {
                setState(CURRENT_STATE_ERROR);
                if (callBack != null) callBack.onPlayError(url, title);
                return;
            }
            setState(CURRENT_STATE_PLAYING);
            if (callBack != null) {
                callBack.onPrepared(url, title);
                callBack.onPlaying();
            }
        });
    }

    /**
     * 播放到结尾（测试或外部调用），报 onAutoComplete。
     */
    public void onAutoCompletion() {
        if (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE) return;
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (callBack != null) callBack.onAutoComplete(url, title);
    }

    /**
     * 播放中缓冲（测试或外部调用，如同媒体引擎报缓冲进度），报 onBufferingUpdate。
     */
    public void onBufferingUpdate(int percent) {
        if (currentState == CURRENT_STATE_PLAYING && callBack != null) callBack.onBufferingUpdate();
    }

    public void seekTo(long msec) {
        position = msec;
        playingSince = SystemClock.uptimeMillis();
        if (callBack != null) callBack.onClickSeekbar(url, title);
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            pausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        // Only a pause made by onVideoPause is resumed here; a pause from the start button stays
        // paused.
        if (currentState == CURRENT_STATE_PAUSE && pausedByLifecycle) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * Worked: 3000 ms played before a pause plus 2000 ms since resuming gives 5000, taken from the
     * uptime clock rather than from a media player.
     */
    public int getCurrentPositionWhenPlaying() {
        long played = position;
        if (currentState == CURRENT_STATE_PLAYING) played += SystemClock.uptimeMillis() - playingSince;
        return (int) played;
    }

    /**
     * 替身不解码媒体，不知道时长。
     */
    public int getDuration() {
        return 0;
    }

    public void release() {
        playToken++;
        setState(CURRENT_STATE_NORMAL);
    }

    @Override
    protected void onClickStart() {
        switch (currentState) {
            case CURRENT_STATE_PLAYING:
                setState(CURRENT_STATE_PAUSE);
                if (callBack != null) callBack.onClickStop(url, title);
                break;
            case CURRENT_STATE_PAUSE:
                setState(CURRENT_STATE_PLAYING);
                if (callBack != null) callBack.onClickResume(url, title);
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    @Override
    protected void onClickAdDetail() {
        if (callBack != null) callBack.onClickAdDetail();
    }

    private void setState(int state) {
        if (currentState == CURRENT_STATE_PLAYING && state != CURRENT_STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - playingSince;
        } else if (state == CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PLAYING) {
            playingSince = SystemClock.uptimeMillis();
        }
        if (state != CURRENT_STATE_PAUSE) pausedByLifecycle = false;
        currentState = state;
        boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        thumbContainer.setVisibility(playing ? GONE : VISIBLE);
        startButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }
}
