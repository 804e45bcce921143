/*
 * Response for a verification code. data is a string that getDecryptData runs through
 * CipherUtil.encrypt on each call before returning it.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.crypto.CipherUtil;

public class VerifyCodeResponse extends BaseResponse {

    public String data;

    /**
     * 获得解密后的数据
     *
     * @return 解密后的数据
     */
    public String getDecryptData() {
        return CipherUtil.encrypt(data);
    }
}
