/*
 * Response for registration. data.userinfo arrives as an encoded string. getRegisterUserInfo
 * passes it through CipherUtil.encrypt and parses the resulting JSON into RegisterUserInfo, which
 * holds password, username and uid.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.crypto.CipherUtil;

public class RegisterResponse extends BaseResponse {

    public RegisterData data;

    /**
     * RegisterData and RegisterUserInfo are inner (non-static) classes, so each instance keeps a
     * reference to its enclosing object.
     */
    public class RegisterData {

        public String userinfo;

        public String getDecryptUserInfo() {
            return CipherUtil.encrypt(userinfo);
        }

        /**
         * Calls getDecryptUserInfo again on every call, repeating the cipher step before
         * JsonUtils.fromJson parses the result.
         */
        public RegisterUserInfo getRegisterUserInfo() {
            return JsonUtils.fromJson(getDecryptUserInfo(), RegisterUserInfo.class);
        }

        public class RegisterUserInfo {
            public String password;
            public String username;
            public int uid;
        }
    }
}
