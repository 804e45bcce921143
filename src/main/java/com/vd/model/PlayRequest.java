package com.vd.model;

/**
 * What is played: the url (or video id) it is created with, plus descriptive fields the caller
 * fills in directly. Fields left null are not reported.
 */
public class PlayRequest
{
    public String url = null;
    public String originalName = null;
    public String videoName = null;
    public String channelName = null;
    public String columnName = null;
    public String topic = null;
    public String tags = null;
    public String cdn = null;
    public String programId = null;
    public String provider = null;
    public String sourceId = null;
    public String columnId = null;
    public String appName = null;
    public String appTag = null;
    public String networkType = null;
    private String referer = null;

    public PlayRequest(String url)
    {
        this.url = url;
    }

    // the page or path the play was started from, e.g. "视听/点播/新闻"
    public void setReferer(String referer)
    {
        this.referer = referer;
    }

    public String getReferer()
    {
        return this.referer;
    }
}
