/*
 * Response for one video's detail. data holds the category info, counts, links, the video_info
 * type shared with VodListResponse and an ad entry.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 点播详情实体
 */
public class VodDetailResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        /**
         * Same fields as VodListResponse.DataBean.CatInfo, but not Parcelable.
         */
        public CatinfoBean catinfo;
        /**
         * agreenum is an int here but a string in VodListResponse.DataBean.VodlistBean.
         */
        public int agreenum;
        public String tid;
        public String catid;
        public String subject;
        public String summary;
        public String views;
        public int comments;
        public String link;
        public int showcomment;
        public String link_share;
        /**
         * Reuses VodListResponse's Serializable VideoInfoBean, so one instance can be set on a
         * VodlistBean and written into a Parcel.
         */
        public VodListResponse.DataBean.VodlistBean.VideoInfoBean video_info;
        public VideoADResponse video_ad; // 广告数据

        public static class CatinfoBean {

            public String showtime;
            public String thumb;
            public String catname;
            public String description;
            public String catid;
            public List<String> imgdata;
        }
    }
}
