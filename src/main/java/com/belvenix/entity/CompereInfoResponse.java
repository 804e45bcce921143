/*
 * Holds a Serializable list of entries with only fid, title and image_url, paged by the same
 * SysMSGResponse.ShopListPageInfo type as CompereDetailResponse.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CompereInfoResponse extends BaseResponse implements Serializable{

    public List<CompereData_V1> data;
    public SysMSGResponse.ShopListPageInfo info;

    public static class CompereData_V1 implements Serializable{
        public String fid;
        public String title;
        public String image_url;
    }
}
