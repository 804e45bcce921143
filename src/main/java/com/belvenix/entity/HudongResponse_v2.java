/*
 * Groups three lists inside data: carousels, modulars and recommends. Every entry has title,
 * event, picture and url strings, and modulars entries add a tag.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class HudongResponse_v2 extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public List<CarouselsBean> carousels;

        public List<ModularsBean> modulars;

        public List<RecommendsBean> recommends;

        public static class CarouselsBean {
            public String title;
            public String event;
            public String picture;
            public String url;
        }

        /**
         * ModularsBean differs from the other two only by its tag field, yet all three are
         * separate types, so shared handling needs copying or duplicated code.
         */
        public static class ModularsBean {
            public String tag;
            public String title;
            public String event;
            public String picture;
            public String url;
        }

        public static class RecommendsBean {
            public String title;
            public String event;
            public String picture;
            public String url;
        }
    }
}
