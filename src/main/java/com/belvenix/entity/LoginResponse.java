/*
 * Holds the logged-in user in data, and a token with needCaptcha and initPassword strings in info.
 * Two more tokens, API_Token and access_token, sit at the top level.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class LoginResponse extends BaseResponse{
    public DataEntity data;
    public InfoBean info;
    public static class InfoBean {
        public String token;
        public String needCaptcha;
        public String initPassword;
    }
    public String API_Token;
    public String access_token;
    public static class DataEntity{
        public String username;
        public String nickname;
        public String uid;
        public String mobile;
    }
}
