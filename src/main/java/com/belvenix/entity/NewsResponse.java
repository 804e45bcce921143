/*
 * Response for a news feed. It holds the main news list and a related recommend_news list, both of
 * NewsData. Each NewsData reports newstype as its multi-item type, so a multi-type adapter picks a
 * row layout per item. Equality and hashing use tid alone, so lists and sets treat entries with
 * the same tid as one item.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class NewsResponse extends BaseResponse {

    public List<NewsData> news; // 业务数据
    public List<NewsData> recommend_news;//其它有关推荐新闻


    public static class NewsData implements MultiItemEntity {

        public int newstype;  //	新闻类型，0-图文，1-单张图片，2-视频
        public String tid;
        public String link_share;
        public String subscript;//	在图片左上角显示的文字提醒
        public String link_imglist;
        public String link_content; //	如果linktype=1，则跳转到link_content Url地址
        public String title;
        public String date;
        public String linktype; // 是否是链接 是链接的话跳M站
        public String catid; //	所属分类id
        public int clickcount;
        public int commentcount; //	评论总数目
        public String showcomment; //	是否显示评论
        public String desc;
        public int imgnum;//	图片数量
        public int ishotnews; // 是否推荐，1-推荐，其它不推荐
        public String img;//	缩略图
        public int isvideo;
        public List<ImageData> imgdata;//	图片内容
        public List<String> imglist; // 图片列表
        /**
         * Client-side state that starts false. It is not part of equals or hashCode, so marking an
         * item read does not change how it matches others.
         */
        public boolean isRead = false;

        /**
         * Two NewsData are equal when their classes match and their tid strings are equal. All
         * other fields are ignored. For example, two items with tid "12" but different titles or
         * isRead values count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NewsData newsData = (NewsData) o;

            return tid.equals(newsData.tid);

        }

        /**
         * Uses only tid, like equals, so equal items land in the same HashSet or HashMap bucket.
         */
        @Override
        public int hashCode() {
            return tid.hashCode();
        }

        /**
         * Returns newstype so the adapter chooses the layout from the news type.
         */
        @Override
        public int getItemType() {
            return newstype;
        }

        /**
         * Image address paired with its caption text, one entry per image in imgdata.
         */
        public static class ImageData {
            public String image;//	图片地址
            public String text;
        }
    }
}
