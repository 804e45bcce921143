/*
 * Holds a page of prize records in data and int paging counters in info. Each record has a level,
 * task and prize names, status strings for getting and delivery, an image, a creation time and a
 * code.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyLivePrizeResponse extends BaseResponse {
    public InfoBean info;
    public static class InfoBean {
        public int page;
        public int perpage;
        public int num;
        public int count;
    }

    /**
     * Every DataBean field, including get_status and delivery_status, is a String, so status
     * checks compare text rather than numbers.
     */
    public static class DataBean {
        public String level;
        public String task_name;
        public String prize_name;
        public String get_status;
        public String img;
        public String create_time;
        public String code;
        public String get_txt;
        public String delivery_status;
    }
    public List<DataBean> data;
}
