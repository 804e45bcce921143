/*
 * List of user-generated items, each with a publish time, ids, title, summary, photo and video
 * URLs. It does not extend BaseResponse, so it declares its own string status.
 */
package com.belvenix.entity;

import java.util.List;

public class UGCListResponse{

    public String status;
    public List<DataBean> data;

    public static class DataBean {
        public String publishtime;

        public String gid;

        public String docfrom;

        public String title;

        public String summary;

        public String video_downurl;

        public String photo;

        public String isspecial;

        public String video_playurl;

        public String subtitle;
    }
}
