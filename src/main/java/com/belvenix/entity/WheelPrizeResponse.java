/*
 * Lists won prizes. Each entry gives use status, expiry, name, volume number, image, QR code,
 * content, receive time, and the business phone and address, all as strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class WheelPrizeResponse extends BaseResponse {



    public List<DataBean> data;

    public static class DataBean {

        public String useStatus;
        public String expiry;
        public String prizeName;
        public String volumeNumber;
        public String prizeImage;
        public String qrCode;
        public String prizeContent;
        public String receiveTime;
        public String businessTelephone;
        public String businessAddress;
    }
}
