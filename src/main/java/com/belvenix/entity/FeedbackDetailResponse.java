/*
 * Holds one feedback thread: the post with its author, text and image list, the comments under it,
 * and paging info. The nested types are static and carry @SuppressWarnings("all").
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class FeedbackDetailResponse extends BaseResponse {
    public FeedbackDetailPost post;
    public List<FeedbackDetailComment> comment;
    public SysMSGResponse.ShopListPageInfo info;

    @SuppressWarnings("all")
    public static class FeedbackDetailPost {
        public String username;
        public String content;
        public String tid;
        public String authorid;
        public String dateline;
        public String title;
        public String fid;
        public String nickname;
        public String avatar;
        /**
         * Each image comes as a pair of thumb and orig strings.
         */
        public List<FeedbackPicDetail> imgs;

        public static class FeedbackPicDetail{
            public String thumb;
            public String orig;
        }
    }

    @SuppressWarnings("all")
    public static class FeedbackDetailComment {
        /**
         * Only the comment type has isAdmin, an int; the post type has no such field.
         */
        public int isAdmin;
        public String username;
        public String content;
        public String authorid;
        public String dateline;
        public String title;
        public String nickname;
        public String avatar;
    }
}
