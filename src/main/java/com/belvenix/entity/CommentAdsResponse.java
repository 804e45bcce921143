/*
 * Has the same shape as AdResponse, a list of ads with image, link and title, but declares its own
 * AdsBean type.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class CommentAdsResponse extends BaseResponse {
    public List<AdsBean> ads;

    public static class AdsBean {
        public String img;
        public String adlink;
        public String title;
    }
}
