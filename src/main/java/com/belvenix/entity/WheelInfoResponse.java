/*
 * Describes a wheel: data gives a sponsor, a content text, a list of prizes with name, count and
 * content, and a list of winners that pair a mobile with a prize name. It has public fields only.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;


public class WheelInfoResponse extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        public SponsorBean sponsor;
        public String content;
        public List<PrizesBean> prizes;
        public List<WinnersBean> winners;

        public static class SponsorBean {

            public String name;
            public String logo;
            public String url;
        }

        public static class PrizesBean {

            public String name;
            public int count;
            public String content;
        }

        public static class WinnersBean {


            public String mobile;
            public String prizeName;
        }
    }

}
