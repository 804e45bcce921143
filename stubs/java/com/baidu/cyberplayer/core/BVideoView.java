// Stand-in for the Baidu cyberplayer SDK: a view that takes the path, tracks prepare/play/seek/stop and reports to the listeners; no media is decoded.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class BVideoView extends FrameLayout {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private static final int MEDIA_ERROR_NO_PATH = 1;

    private static String accessKey, secretKey;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private BMediaController mediaController;
    private int decodeMode;
    private boolean showCacheInfo;
    private String path;
    private boolean playing;
    private int position;       // 之前已播放的毫秒数
    private long playingSince;  // 本段开始播放的时刻
    private int playToken;

    public BVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The keys are only stored and never checked, unlike the real SDK, which authenticates with
     * them before playing.
     */
    public static void setAKSK(String ak, String sk) {
        accessKey = ak;
        secretKey = sk;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    /**
     * onInfo is never called in this stub.
     */
    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    /**
     * The controller is only kept: it is never added to the view or updated as playback goes on.
     */
    public void setMediaController(BMediaController controller) {
        mediaController = controller;
    }

    /**
     * Decode mode and cache display are stored but change nothing here.
     */
    public void setDecodeMode(int mode) {
        decodeMode = mode;
    }

    public void showCacheInfo(boolean show) {
        showCacheInfo = show;
    }

    public void setVideoPath(String path) {
        this.path = path;
        position = 0;
    }

    public void seekTo(int msec) {
        position = msec;
        playingSince = SystemClock.uptimeMillis();
    }

    public int getCurrentPosition() {
        return playing ? position + (int) (SystemClock.uptimeMillis() - playingSince) : position;
    }

    /**
     * 开始播放；准备结果在主线程报给监听（地址为空报 onError）。
     */
    public void start() {
        final int token = ++playToken;
        handler.post(() -> {
            if (token != playToken) return;
            if (TextUtils.isEmpty(path)) {
                if (errorListener != null) errorListener.onError(MEDIA_ERROR_NO_PATH, 0);
                return;
            }
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    public void stopPlayback() {
        playToken++;
        position = getCurrentPosition();
        playing = false;
    }

    /**
     * 播放到结尾（测试或外部调用），报 onCompletion。
     */
    public void finishPlayback() {
        if (!playing) return;
        stopPlayback();
        if (completionListener != null) completionListener.onCompletion();
    }
}
