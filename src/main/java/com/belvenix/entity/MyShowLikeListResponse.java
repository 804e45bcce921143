/*
 * Response with a page of users who liked a show post. Paging reuses
 * SysMSGResponse.ShopListPageInfo, and every field of an entry is a string.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowLikeListResponse extends BaseResponse {
    public List<MyShowLikeListData> data;
    public SysMSGResponse.ShopListPageInfo info;

    public static class MyShowLikeListData{
        public String dateline;
        public String nickname;
        public String uid;
        public String username;
        public String is_friend;
        public String headerimg;//	头像地址
    }

}
