/*
 * Carries a list of ads, each with an image, a link and a title as strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class AdResponse extends BaseResponse {
    public List<AdsBean> ads;

    public static class AdsBean {
        public String img;
        public String adlink;
        public String title;
    }
}
