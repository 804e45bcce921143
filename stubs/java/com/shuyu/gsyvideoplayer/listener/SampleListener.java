// Stand-in for the GSYVideoPlayer library: the player callbacks, each doing nothing until overridden.
package com.shuyu.gsyvideoplayer.listener;

import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;

public class SampleListener {

    public void onStartPrepareVideo() {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onPlaying() {
    }

    public void onBufferingUpdate() {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onClickStop(String url, Object... objects) {
    }

    public void onClickResume(String url, Object... objects) {
    }

    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    public void onClickSeekbar(String url, Object... objects) {
    }

    public void onClickSeekbarFullscreen(String url, Object... objects) {
    }

    public void onClickAdDetail() {
    }

    public void onEnterFullscreen(GSYBaseVideoPlayer player, String url, Object... objects) {
    }
}
