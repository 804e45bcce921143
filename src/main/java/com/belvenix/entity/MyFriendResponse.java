/*
 * Holds a page of friends in data, with the paging counters page, perpage, num and count in info.
 * Each friend has an int messagenum, a date, an avatar, a nickname, a fusername and a fuid.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyFriendResponse extends BaseResponse {

    public InfoBean info;
    public static class InfoBean {
        public int page;
        public int perpage;
        public int num;
        public int count;
    }
    public List<Friend> data;
    public static class Friend {
        public int messagenum;
        public String dateline;
        public String avatar;
        public String nickname;
        public String fusername;
        public String fuid;
    }
}
