/*
 * Describes a shake task without extending BaseResponse. It has its own message and status, plus
 * task data with a shake count, ids, a finish time, a cipher string and a prize list.
 */
package com.belvenix.entity;

import java.util.List;

public class LiveShakeResponse {


    public String message;
    public DataBean data;
    public String status;

    public static class DataBean {

        public String task_name;
        public int shake_times;
        public String cflag;
        public int shake_task_id;
        public String finish_time;
        public String cipher;
        public List<PrizeListBean> prize_list;

        /**
         * num and orignum are ints here, while LiveShakeCheckOutResponse keeps num as a String, so
         * the two prize types are not interchangeable.
         */
        public static class PrizeListBean {

            /**
             * probability is a String and must be parsed before any numeric use.
             */
            public String probability;
            public int rank;
            public String level;
            public String img;
            public int num;
            public String prize_name;
            public int id;
            public int orignum;
            public String delivery_type;
        }
    }
}
