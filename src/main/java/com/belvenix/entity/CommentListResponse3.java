/*
 * Uses the same page-of-comments structure as CommentListResponse, but each CommentsEntity
 * implements MultiItemEntity. A multi-type list adapter can therefore choose a layout for each
 * comment from its type field.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class CommentListResponse3 extends BaseResponse {

    public PageInfoEntity pageinfo;

    public List<CommentsEntity> comments;

    public static class PageInfoEntity {
        public int pagesize;
        public int page;
        public int pagenum;
        public String total;
    }

    public static class CommentsEntity implements MultiItemEntity {
        public int type;
        public UserEntity user;
        public String address;
        public String addj;
        public String content;
        public String date;
        public String id;
        public String replynum;
        public String newsId;
        public String mmp;
        public int agreenum;
        public int isAgree;
        public List<CommentsEntity> replys;

        @Override
        public int getItemType() {
            // Returns the raw type field. A comment whose type was never set reports 0 and so gets
            // whatever layout is bound to type 0.
            return type;
        }
    }

    public static class UserEntity {
        public String nickname;
        public String username;
        public String avator;
        public String credits;
        public String issign;
        public int isAdmin;
        public int uid;
        public String unreadMsgCount;
    }
}
