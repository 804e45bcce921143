/*
 * Describes one banner entry: image, link and text fields, share and media URLs, int flags such as
 * newsType and musicstatus, and a video_ad of type VideoADResponse.
 */
package com.belvenix.entity;

public class BannerItem {

    public String imgUrl;
    public String href;
    public int newsType;
    public String title;
    public String content;
    public int commentcount;
    public String linkImglist;
    public String showcomment;
    public String gid;
    public String catid;
    public String type;
    public String url;
    public String shareUrl;
    public String liveurl;
    public String videourl;
    public String bgmusic;
    public int musicstatus;

    public VideoADResponse video_ad;
}
