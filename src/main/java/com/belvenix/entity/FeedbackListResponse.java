/*
 * Holds a page of feedback threads without extending BaseResponse, using its own nested paging
 * type.
 */
package com.belvenix.entity;

import java.util.List;

public class FeedbackListResponse {
    public ShopListPageInfo info;
    public List<FeedbackListData> data;

    @SuppressWarnings("all")
    public static class FeedbackListData {
        public String title;
        public String newcomment;
        public String username;
        public String tid;
        public String dateline;
        public String fid;
        public String nickname;
    }

    /**
     * This ShopListPageInfo is declared here and is a different type from
     * SysMSGResponse.ShopListPageInfo. Here count is a String while page, perpage and num are
     * ints.
     */
    public static class ShopListPageInfo {
        public int page;
        public int perpage;
        public int num;
        public String count;
    }
}
