/*
 * Response with a paged list of show posts, each giving author, subject, message, counts and media
 * addresses. Paging reuses SysMSGResponse.ShopListPageInfo.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowListResponse extends BaseResponse {
    public List<MyShowListData> data;
    public SysMSGResponse.ShopListPageInfo info;

    public static class MyShowListData {
        public String displayorder;
        public String dateline;
        /**
         * likecount and commentcount are ints, while ids such as uid, fid and tid are kept as
         * strings.
         */
        public int likecount;//	喜欢数
        public int commentcount;//	评论数
        public String nickname;
        public String uid;
        public String username;
        public String subject;
        public String message;
        public String image;//	图片地址，多张用逗号隔开
        public String fid;
        public String headerimg;//	头像地址
        public String tid;
        public String video;//	视频地址
    }
}
