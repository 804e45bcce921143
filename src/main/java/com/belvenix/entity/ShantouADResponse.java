/*
 * Response listing ads. Each ad has a type, image, title and link, plus an int order and an int
 * duration.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class ShantouADResponse extends BaseResponse {

    public List<AdsBean> ads;

    public static class AdsBean {

        public int adtype; //	1:普通，2：全屏
        public String img;
        public String title;
        public String adlink;
        public int adorder;
        public int duration;
    }
}
