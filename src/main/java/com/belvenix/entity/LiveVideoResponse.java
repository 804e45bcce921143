/*
 * Describes one live or video item: ids, title, URLs, a comment count, text fields, the int flags
 * showcomment and showprogram, and a video_ad.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class LiveVideoResponse extends BaseResponse {
    public LiveVideoData data;
    public class LiveVideoData{

        public String tid;
        public String title;
        public String thumburl;
        public String liveurl;
        public int catid;
        public int comments;
        public String being;
        /**
         * showcomment is an int here but a String in BannerItem, so the same key has different
         * Java types in different classes.
         */
        public int showcomment;
        public int showprogram;
        public String link_share;
        public String summary;
        public String type;
        public String content;
        public VideoADResponse video_ad;
    }
}
