/*
 * Describes one post in data: counts, author, image, ids, text, subject, video and an images list.
 * likecount and commentcount are Strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowDetailResponse extends BaseResponse {

    public DataBean data;
    public static class DataBean {
        public String likecount;
        public String headerimg;
        public String commentcount;
        public String nickname;
        public String image;
        public String fid;
        public String uid;
        public String dateline;
        public String tid;
        public String message;
        public String subject;
        public String video;
        public String username;
        /**
         * images is a List<?>, so its elements come back as Object and must be checked or cast
         * before use, and nothing but null can be added to it.
         */
        public List<?> images;
        public String displayorder;
    }
}
