/*
 * Response listing shows keyed by fid, each with an icon, a name and an int count of today's
 * posts.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowResponse extends BaseResponse {
    public List<MyShowsData> data;

    public static class MyShowsData {
        public String icon;
        public String name;
        public String fid;
        public int todayposts;//	今日发帖数
    }

}
