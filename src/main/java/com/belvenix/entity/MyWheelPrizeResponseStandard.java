/*
 * Response listing wheel prizes in a second field layout. Each MyPrizeData carries the user, the
 * code held in the QR image, the use status, times, the reward content and the address for
 * claiming it. It also reports prizeType as its multi-item type so a multi-type list adapter picks
 * a layout per prize.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyWheelPrizeResponseStandard extends BaseResponse {

    public List<MyPrizeData> data;

    public static class MyPrizeData implements MultiItemEntity {
        public String uid;
        public String username;
        /**
         * 优惠码,奖品编号,二维码中的内容
         */
        public String sn;
        /**
         * 频道名称
         */
        public String ChannelName;
        public String businessTelephone;
        /**
         * 使用状态 0-未使用 1-已使用
         */
        public String useStatus;
        /**
         * 领取时间
         */
        public String receiveTime;
        public String name;
        /**
         * 过期时间 0-不过期 其他-纪录过期时间
         */
        public String expiry;
        public String plate_time;
        /**
         * 内部存的值
         */
        public int prizeType;
        /**
         * reward and content are plain strings, stored exactly as received.
         */
        public String reward;

        public String content;
        public String prizeImage;
        public String qrCode;

        /**
         * 领取地址
         */
        public String receiveAddress;


        /**
         * Returns prizeType as is. The same int value always maps to the same row layout in the
         * adapter.
         */
        @Override
        public int getItemType() {
            return prizeType;
        }
    }

}
