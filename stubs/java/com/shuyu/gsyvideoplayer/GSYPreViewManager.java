// Stand-in for the GSYVideoPlayer library: the seek-preview player, which the stand-in never opens.
package com.shuyu.gsyvideoplayer;

public class GSYPreViewManager {

    private static GSYPreViewManager instance;

    public static synchronized GSYPreViewManager instance() {
        if (instance == null) {
            instance = new GSYPreViewManager();
        }
        return instance;
    }

    public void releaseMediaPlayer() {
        // 没有预览播放器，无需释放
    }
}
