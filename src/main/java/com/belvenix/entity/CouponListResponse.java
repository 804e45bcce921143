/*
 * Holds one page of coupons and declares its own status and message instead of extending
 * BaseResponse. Each DataEntity has id, stock, credit, image and location strings, and InfoEntity
 * carries int paging counters.
 */
package com.belvenix.entity;

import java.util.List;

public class CouponListResponse {


    public String status;
    public String message;


    public List<DataEntity> data;

    public InfoEntity info;

    public class DataEntity {
        public String id;
        public String name;
        public String cid;
        public String stock;
        public String credit;
        public String imgurl;
        public String original_count;
        public String isok;
        public String longitude;
        public String latitude;

    }

    /**
     * DataEntity and InfoEntity are non-static inner classes, so each one can only be built with
     * an enclosing CouponListResponse.
     */
    public class InfoEntity {
        public int page;
        public int perpage;
        public int num;
        public int count;
    }
}
