/*
 * Response for a news search. data holds pageinfo (pagesize, page, pagenum, total) and a list of
 * matching items. Each item carries the feed's news fields plus summary, catName, musicstatus and
 * bgmusic.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 搜索实体
 */
public class NewsSearchResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public PageinfoBean pageinfo;
        public List<ListBean> list;

        public static class PageinfoBean {

            public int pagesize;
            public int page;
            public int pagenum;
            public int total;
        }

        /**
         * Unlike NewsResponse.NewsData, ListBean is not a MultiItemEntity, so its newstype is only
         * a field here and does not choose a layout.
         */
        public static class ListBean {

            public String summary;
            public String date;
            public String linktype;
            public String catid;
            public int clickcount;
            /**
             * showcomment is an int here but a string in NewsResponse.NewsData, so copying between
             * the two needs a conversion.
             */
            public int showcomment;
            public int commentcount;
            public String desc;
            public String img;
            public String catName;
            public int ishotnews;
            public String link_imglist;
            public int newstype;
            public String link_share;
            public String title;
            public String tid;
            public int musicstatus;
            public String bgmusic;
            public String link_content;
            public List<ImageData> imgdata;

            /**
             * Same fields as NewsResponse.NewsData.ImageData, but it is a separate type, so a list
             * of one cannot be assigned to a list of the other.
             */
            public static class ImageData {
                public String image;//	图片地址
                public String text;
            }
        }
    }
}
