/*
 * Lists replies in replys. Each ReplysBean carries its own text and date, an isRead flag, and a
 * nested CommentsBean with a title, counters, content and its user.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyCommentListResponse extends BaseResponse {

    public List<ReplysBean> replys;

    public static class ReplysBean {
        public int id;
        /**
         * newsId is an int here but a String in CommentListResponse, so values from the two
         * responses need converting before they can be compared.
         */
        public int newsId;
        public String date;
        public String content;
        public String addj;
        /**
         * isRead is a primitive boolean, so it reads false when the value is never set.
         */
        public boolean isRead;

        public CommentsBean comments;

        public static class CommentsBean {
            public int id;
            public String Title;
            public String addj;
            public String address;
            public String date;
            public int agreenum;
            public int replynum;

            public UserBean user;
            public String content;
            public String link_content;
            public int newsId;

            public static class UserBean {
                public int uid;
                public String username;
                public String nickname;
                public String avator;
                public String credits;
                public String issign;
                public int isAdmin;
                public String unreadMsgCount;
            }
        }
    }
}
