/*
 * Response for a news special. special holds the topic header fields and a list of sections, and
 * each section is a named category with its own NewsData list. NewsData reports newstype as its
 * multi-item type, so a multi-type adapter picks a layout per item. Images at both levels use the
 * shared ImgDataEntity.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 专题实体
 */
public class NewsSpecialResponse extends BaseResponse {
    public SpecialEntity special;

    /**
     * An image address with its caption, shared by SpecialEntity.imgdata and NewsData.imgdata.
     */
    public static class ImgDataEntity {
        public String image;
        public String text;
    }

    public static class NewsData implements MultiItemEntity {

        public int newstype;//	取值时，判断新闻类型，0,图文新闻，1,单张图片新闻，2,视频
        public String tid;
        public String link_share;
        public String bgmusic;//	音频内容
        public String title;
        public String date;
        public String linktype;//	是否是链接 是链接的话跳M站
        public String catid;
        public String catname;
        /**
         * clickcount is a string here but an int in NewsResponse.NewsData.
         */
        public String clickcount;
        public int commentcount;//	评论总数目
        public int showcomment;//	是否显示评论
        public String desc;//	新闻描述
        public int musicstatus;//	音乐状态，1-播放，0-不播放
        public int isvideo;
        public String img;//	缩略图
        public int ishotnews;//	1-推荐新闻,2-微建议，3-微调查
        public String link_content;
        public List<ImgDataEntity> imgdata;
        public String subscript;//	摘要文本
        public int isaddj;//是否是微建议 1-是，0-否
        public String newsfrom;//	新闻来源
        public String link_imglist;

        /**
         * Returns the int newstype directly. SpecialEntity also has a newstype, but it is a
         * string, and SpecialEntity is not a multi-item entity.
         */
        @Override
        public int getItemType() {
            return newstype;
        }
    }

    /**
     * Groups one category's news inside a special: catname and catid identify the group, and list
     * holds its NewsData items.
     */
    public static class SectionEntity {

        public String catname;
        public String catid;
        public List<NewsData> list;
    }

    /**
     * Topic header. Its sections list carries the grouped news. Values that look numeric, such as
     * newstype, clickcount and showcomment, are strings here, while isaddj is an int.
     */
    public static class SpecialEntity {
        public int isaddj;//是否是微建议 1-是，0-否
        public String catid;
        public String newstype;//	同模板变量%NEWSTYPE%，取值而定，0,图文新闻，1,单张图片新闻，2,视频
        public String img;//	缩略图
        public String specialTemplate;//	同模板变量%TEMPLATE%，专题类别;1-普通专题;2-微调查;3-微建议
        public String specialCid;
        public String title;
        public String tid;
        public String link_content;//	如果linktype=1，则跳转到link_content Url地址
        public String clickcount;//	新闻阅读
        public String date;//	发布时间
        public String desc;//新闻描述
        public String linktype;//是否是链接 是链接的话跳M站
        public String newsfrom;//新闻来源
        public List<ImgDataEntity> imgdata;//图片列表
        public List<SectionEntity> sections;
        public String link_share;
        public String summary;
        public String showcomment;
    }
}
