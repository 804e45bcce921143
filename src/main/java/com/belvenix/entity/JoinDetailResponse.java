/*
 * Describes one activity in data. Most field names are capitalized, such as Subject, StartTime,
 * Addr and PeopleNum. It also has a nested Position object and a few lowercase fields such as
 * message, messageurl and readnum.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class JoinDetailResponse extends BaseResponse {
    public JoinDetailData data;

    public static class JoinDetailData {
        public String Id;
        public String Tid;
        public String Uid;
        public String Subject;
        public String StartTime;
        public String EndTime;
        public JoinDetailDataPos Position;
        public String Addr;
        public String ImgUrl;
        /**
         * PeopleNum and Credit are Strings; readnum is the only int field in JoinDetailData.
         */
        public String PeopleNum;
        public String ImgAid;
        public String message;
        public String messageurl;
        public int readnum;
        public String Credit;
        public String UserName;
        public String Status;
        public String CreateTime;
        public String ChannelFlag;
        public String Free;

        public static class JoinDetailDataPos {
            public String X;
            public String Y;
        }
    }
}
