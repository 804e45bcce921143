/*
 * Response listing prizes won in a wheel draw. Each MyPrizeData holds the prize, merchant and
 * ticket details as strings. It reports prizeType as its multi-item type, so a multi-type list
 * adapter can choose a row layout per prize.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyWheelPrizeResponse extends BaseResponse {

    public List<MyPrizeData> data;

    public static class MyPrizeData implements MultiItemEntity {

        public int prizeType;

        public String businessAddress;
        public String businessTelephone;
        public String expiry;
        public String prizeContent;
        public String prizeImage;
        public String prizeName;
        public String qrCode;
        public String receiveTime;
        public String status;
        public String volumeNumber;
        public String winningTime;
        public String activityName;//	活动名称

        /**
         * Returns the stored prizeType unchanged, so prizes with the same type value share a row
         * layout.
         */
        @Override
        public int getItemType() {
            return prizeType;
        }
    }

}
