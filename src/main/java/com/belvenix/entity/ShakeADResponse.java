/*
 * Response for the shake ad, carrying one link and one image address.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ShakeADResponse extends BaseResponse{

    public ShakeADData data;

    public class ShakeADData {
        public String link;
        public String img;
    }
}
