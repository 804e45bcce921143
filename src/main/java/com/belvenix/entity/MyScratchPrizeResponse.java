/*
 * Lists prize records, each with sn, uid, username, name, content and plate_time as strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyScratchPrizeResponse extends BaseResponse {

    public List<PrizeData> data;

    public static class PrizeData {
        public String sn;
        public String uid;
        public String username;
        public String name;
        public String content;
        public String plate_time;
    }
}
