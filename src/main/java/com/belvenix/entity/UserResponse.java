/*
 * Response carrying a User with token, username, uid, avatar, nickname, sign flag, admin flag,
 * unread count and credits. Here unreadMsgCount and credits are ints.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class UserResponse extends BaseResponse {

    public User data; // 返回业务实体数据

    public class User {

        public String token; // 用户标识
        public String username;
        public int uid;
        public String avator;
        public String nickname;
        public String issign;
        public int isAdmin;
        public int unreadMsgCount; // 未读消息数量
        public int credits;
    }
}
