/*
 * Response for third-party login. data holds the account (username, uid, nickname, mobile), and
 * info holds the session token and whether a mobile binding is still needed.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ThirdLoginResponse extends BaseResponse {


    public DataBean data;
    public InfoBean info;

    public static class InfoBean {
        public String token;
        public String needMobileBinding;// 1-是，0=否
    }

    public static class DataBean {
        public String username;
        public int uid;
        public String nickname;
        public String mobile;
    }
}
