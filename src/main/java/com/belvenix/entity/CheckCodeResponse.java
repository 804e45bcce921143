/*
 * Pairs a token in info with a uniqid and a src in data; the two halves are separate nested types.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class CheckCodeResponse extends BaseResponse{
    public InfoBean info;
    public static class InfoBean {
        public String token;
    }
    public DataBean data;
    public static class DataBean {
        public String uniqid;
        public String src;
    }
}
