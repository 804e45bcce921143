/*
 * Holds a page of coupons, each with name, end time, status, image, a code and a code URL, plus
 * int paging counters in info.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyCouponListResponse extends BaseResponse {

    public MyCouponListInfo info;

    public List<MyCouponData> data;

    public class MyCouponData {
        public String name;
        public String end_time;
        public String status;
        public String imgurl;
        public String code;
        public String codeurl;
    }

    public class MyCouponListInfo {
        public int page;
        public int perpage;
        public int num;
        public int count;
    }
}
