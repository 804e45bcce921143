/*
 * Holds a page of comments with SysMSGResponse.ShopListPageInfo paging. Each entry has author,
 * text and id strings and an int isAdmin.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowCommentListResponse extends BaseResponse {

    public SysMSGResponse.ShopListPageInfo info;
    public List<MyShowCommentListData> data;

    public static class MyShowCommentListData {
        public String nickname;
        public String headerimg;
        public String parentid;
        public int isAdmin;
        public String uid;
        public String dateline;
        public String message;
        public String replyTo;
        public String username;
        public String pid;
        /**
         * reply has the same type as its parent, so a comment can carry nested replies, each with
         * its own reply list.
         */
        public List<MyShowCommentListData> reply;
    }
}
