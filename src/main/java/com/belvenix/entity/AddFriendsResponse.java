/*
 * Holds a list of friend candidates, each with profile strings and two int flags.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 添加好友数据
 */
public class AddFriendsResponse extends BaseResponse {

    public List<Friend> data;

    public static class Friend {
            public String nickname;
            public String avatar;
            public String fuid;
            public int isSendAddFriendRequest;// 0表示未发送添加好友请求,1表示已发送添加好友请求
            public String username;
            /**
             * is_friend is an int, so it reads 0 when the value is never set.
             */
            public int is_friend;
    }
}
