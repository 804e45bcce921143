/*
 * Response after sending a comment. It gives the new commentid and a UserEntity snapshot of the
 * user, in which credits and unreadMsgCount are strings, unlike UserResponse.User.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class SendCommentResponse extends BaseResponse {

    public UserEntity user;
    public int commentid;

    public static class UserEntity {
        public String username;
        public int isAdmin;
        public String avator;
        public String issign;
        public String credits;
        public String unreadMsgCount;
        public String nickname;
        public int uid;
    }
}
