/*
 * Holds a list of tasks, each with a name and a prize_list whose entries give level, image, num,
 * prize name and delivery type as strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class LiveShakeCheckOutResponse extends BaseResponse {
    public List<LiveShakePresentAllData> data;
    public class LiveShakePresentAllData{
        public String task_name;
        public List<LiveShakePresentData> prize_list;
        /**
         * LiveShakePresentData is an inner class of an inner class, so each prize holds a
         * reference to its task entry.
         */
        public class LiveShakePresentData{
            public String level;
            public String img;
            public String num;
            public String prize_name;
            public String delivery_type;
        }
    }
}
