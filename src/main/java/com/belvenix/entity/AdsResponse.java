/*
 * Wraps one ad in the ad field, with its display duration, image and link.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class AdsResponse extends BaseResponse {
    public AdsData ad;

    /**
     * AdsData is a non-static inner class, so creating one needs an AdsResponse instance.
     */
    public class AdsData
    {
        public int duration;
        public String image;
        public String adlink;
    }
}
