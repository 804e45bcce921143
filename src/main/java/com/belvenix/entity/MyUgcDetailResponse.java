/*
 * Models the detail of one user report: a post with title, text, time, recording count, optional
 * video and image URLs, all read only through getters.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 我的报料详情 (api_get_baoliao_detail)
 */
public class MyUgcDetailResponse extends BaseResponse {

    /**
     * There is no setter; an unset post reads as null.
     */
    private PostEntity post;

    public PostEntity getPost() {
        return post;
    }

    public static class PostEntity {
        private String title;
        private String content;
        private String dateline;
        /**
         * Reads 0 when the value was never set.
         */
        private int record;         // 录音条数
        private String videothumb;
        private String videoaddr;
        private List<ImageEntity> image;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public int getRecord() {
            return record;
        }

        public String getVideothumb() {
            return videothumb;
        }

        public String getVideoaddr() {
            return videoaddr;
        }

        /**
         * Null rather than empty when no image list was set.
         */
        public List<ImageEntity> getImage() {
            return image;
        }

        public static class ImageEntity {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
