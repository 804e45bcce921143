/*
 * Carries a video URL; WebViewFragment posts it when it intercepts live-video links.
 */
package com.belvenix.entity.event;


public class PlayWebVideoEvent {
    public PlayWebVideoEvent(String videoUrl){
        this.videoUrl = videoUrl;
    }
    public String videoUrl;

}
