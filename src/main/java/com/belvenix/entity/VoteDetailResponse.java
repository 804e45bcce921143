/*
 * Wraps one vote's detail: a tid, a numeric fid and an html body.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class VoteDetailResponse extends BaseResponse{

    public DataBean data;

    public static class DataBean {
        public String tid;
        public int fid;
        public String html;
    }
}
