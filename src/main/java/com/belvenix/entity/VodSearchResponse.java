/*
 * Models a VOD search result with plain public fields and no logic. data holds a vodlist wrapper
 * around a list of program entries, and a catlist of category entries, each of which can nest
 * subcategories. Program entries start with type 2 and both category classes start with type 1, so
 * items from the two lists can be told apart once mixed. VodSearchData combines the program fields
 * with the category-only thumb, showtime and url, and names the ad and video-info fields in camel
 * case.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class VodSearchResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        public VodListBean vodlist;
        public List<CatlistBean> catlist;

        public static class VodListBean {
            public List<ProgramList> list;

        }

        public static class ProgramList {

            /**
             * Starts at 2 on every new instance, while the category classes start at 1.
             */
            public int type = 2;
            public String catid;
            public String date;
            public String subject;
            public String summary;
            public String link;
            public String link_share;
            public String tid;
            public int views;
            public String catname;
            public int showcomment;
            public String title;
            public VideoADResponse video_ad;
            public VodListResponse.DataBean.VodlistBean.VideoInfoBean video_info;
        }

        /**
         * Unlike the other item classes, type has no default here, so it stays 0 unless it is set.
         */
        public static class VodSearchData {

            public int type;    // 1 栏目, 2 点播, 取自 CatlistBean/ProgramList.type
            public String vodUrl;
            public String url;

            public String catid;
            public String date;
            public String subject;
            public String summary;
            public String link;
            public String link_share;
            public String tid;
            public int views;
            public String catname;
            public String thumb;
            public String showtime;
            public int showcomment;
            public String title;
            public VideoADResponse videoAd;
            public VodListResponse.DataBean.VodlistBean.VideoInfoBean videoInfo;
        }

        public static class CatlistBean {


            public int type = 1;


            public String catid;
            public String catname;
            public String thumb;
            public String url;
            public String showtime;
            public String description;
            public List<subCategory> subcategory;
            public List<String> imgdata;
        }

        public static class subCategory {

            public int type = 1;


            public String catid;
            public String catname;
            public String thumb;
            public String url;
            public String showtime;
        }

    }
}
