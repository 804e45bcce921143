/*
 * Describes one coupon: name, count, credit, price, dates, description, a link, an id and a
 * location given as latitude and longitude strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class CouponDetailsResponse extends BaseResponse {
    public DataBean data;

    public class DataBean {
        public String name;
        public String has_count;
        public String credit;
        public String price;
        public String imgurl;
        public String end_time;
        public String stop_time;
        public String description;
        public String moreurl;
        /**
         * latitude and longitude are Strings, so map use needs Double.parseDouble, which throws on
         * null or non-numeric text.
         */
        public String latitude;
        public String longitude;

        public String id;
    }
}
