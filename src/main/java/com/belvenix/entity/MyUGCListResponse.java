/*
 * Response with a paged list of the user's own posts. info carries page, perpage, num and count,
 * and each data entry gives ids, title, author names and date.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyUGCListResponse extends BaseResponse {
    public InfoBean info;
    public List<DataBean> data;

    public static class DataBean {
        public String tid;
        public String fid;
        public String title;
        public String username;
        public String nickname;
        public String dateline;


    }

    /**
     * count is a string, while page, perpage and num are ints.
     */
    public static class InfoBean{
        public int page;
        public int perpage;
        public int num;
        public String count;


    }

}
