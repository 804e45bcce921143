/*
 * Unlike WheelInfoResponse, this shape has three fixed prize slots, first to third, each holding
 * num and name as strings, in place of a prize list. Its winners carry mobile and belong.
 * NewPrizesBean holds prize name, count and content, all as strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;


public class WheelInfoResponseStandard extends BaseResponse {



    public DataBean data;

    public static class DataBean {


        public SponsorBean sponsor;
        public String content;
        public PrizesBean first;
        public PrizesBean second;
        public PrizesBean third;
        public List<WinnersBean> winners;

        public static class SponsorBean {

            public String name;
            public String logo;
        }

        public static class PrizesBean {

            public String num;
            public String name;
        }


        public static class WinnersBean {

            public String mobile;
            public String belong;
        }

        public static class NewPrizesBean {

            public String prizeName;
            public String prizeCount;
            public String prizeContent;
        }

    }
}
