/*
 * Response for system messages, each with an id, title, image and link settings. Its
 * ShopListPageInfo paging type is reused by other list responses in this package.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class SysMSGResponse extends BaseResponse {
    public ShopListPageInfo info;
    public List<CompereData> data;

    public static class CompereData {
        public String tid;
        public String title;
        public String img;
        public String linktype;
        public String link_content;

    }

    /**
     * count is a string, while num, page and perpage are ints.
     */
    public static class ShopListPageInfo {
        public int num;
        public int page;
        public int perpage;
        public String count;
    }
}
