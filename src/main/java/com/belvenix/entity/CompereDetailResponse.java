/*
 * Holds a list of CompereDetailData posts plus paging info of type
 * SysMSGResponse.ShopListPageInfo; both the outer and the nested class implement Serializable.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CompereDetailResponse extends BaseResponse implements Serializable{

    public List<CompereDetailData> data;
    public SysMSGResponse.ShopListPageInfo info;

    public static class CompereDetailData implements Serializable{
        public String fid;
        public String title;
        public String dateline;
        public String image_url;
        public String tid;
        /**
         * isforum is an int, not a boolean, so callers compare it to a number.
         */
        public int isforum;
        public String username;
        public String message;
    }
}
