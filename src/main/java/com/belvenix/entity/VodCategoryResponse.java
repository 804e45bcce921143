/*
 * Response for on-demand categories. data gives a fid and a program list of categories, each with
 * an id, name, thumbnail and url. Both nested classes are inner, non-static classes.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class VodCategoryResponse extends BaseResponse {
    public VodListData data;

    public class VodListData {
        public String fid;
        public List<VodCategoryData> program;
    }

    public class VodCategoryData {
        public String catid;
        public String catname;
        public String thumb;
        public String url;
    }
}
