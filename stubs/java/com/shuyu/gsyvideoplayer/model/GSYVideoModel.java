// Stand-in for the GSYVideoPlayer library: one entry of a player's play list.
package com.shuyu.gsyvideoplayer.model;

public class GSYVideoModel {

    private int type; // 0 广告, 1 点播, 2 直播
    private String url;
    private String title;

    public GSYVideoModel(int type, String url, String title) {
        this.type = type;
        this.url = url;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
