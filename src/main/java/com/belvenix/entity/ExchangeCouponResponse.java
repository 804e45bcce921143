/*
 * Carries a single has_count string inside data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ExchangeCouponResponse extends BaseResponse {
    public ExchangeCouponData data;
    public class ExchangeCouponData
    {
        public String has_count;
    }
}
