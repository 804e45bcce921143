/*
 * Has the same shape as WheelResultResponse: data holds a single int, draw.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;


public class WheelResultResponseStandard extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        public int draw;
    }
}
