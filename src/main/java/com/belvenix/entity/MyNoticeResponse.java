/*
 * Holds a page of notices in data with paging counters in info. Each Notice has author and user
 * fields, a type and a content_type, a date, a note, an int status and a from_link.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyNoticeResponse extends BaseResponse {

    public Info info;
    public static class Info {
        public int page;
        public int perpage;
        public int num;
        public int count;
    }
    public List<Notice> data;
    public static class Notice {
        public String nid;
        public String authorid;
        public String nickname;
        public String type;
        public String author;
        public String username;
        public String content_type;
        public String dateline;
        public String note;
        /**
         * status is the only int field in Notice; every other field is a String.
         */
        public int status;
        public String from_link;
    }
}
