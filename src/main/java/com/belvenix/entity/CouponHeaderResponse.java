/*
 * Lists coupon categories, each with a cid, a category_name and a category_logo.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class CouponHeaderResponse extends BaseResponse {

    public List<DataEntity> data;

    public class DataEntity {
        public String cid;
        public String category_name;
        public String category_logo;
    }
}
