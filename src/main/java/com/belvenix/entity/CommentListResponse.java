/*
 * Holds one page of comments with its paging info. Each CommentsEntity carries its author, text,
 * counters and nested replys. Comments wraps these entries as rows for a sectioned list adapter
 * from BaseRecyclerViewAdapterHelper.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class CommentListResponse extends BaseResponse {

    public PageInfoEntity pageinfo;

    public List<CommentsEntity> comments;

    public static class PageInfoEntity {
        public int pagesize;
        public int page;
        public int pagenum;
        /**
         * total is a String while the other paging fields are ints, so it must be parsed before
         * any arithmetic.
         */
        public String total;
    }

    /**
     * Following SectionEntity, the (isHeader, header) constructor makes a header row with text,
     * and the (part) constructor makes an item row that wraps one comment.
     */
    public static class Comments extends SectionEntity<CommentsEntity> {
        public Comments(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public Comments(CommentsEntity part) {
            super(part);
        }
    }

    public static class CommentsEntity {
        public UserEntity user;
        public String address;
        public String addj;
        public String content;
        public String date;
        public String id;
        public String replynum;
        public String newsId;
        public int agreenum;
        public int isAgree;
        /**
         * replys has the same type as its parent, so replies nest as deep as the data goes.
         */
        public List<CommentsEntity> replys;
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
