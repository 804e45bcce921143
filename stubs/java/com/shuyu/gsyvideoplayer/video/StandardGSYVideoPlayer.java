// Stand-in for the GSYVideoPlayer library: the standard player; the stand-in opens no fullscreen window.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 退出全屏窗口；没有全屏窗口时返回 false。
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
