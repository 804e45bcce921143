/*
 * Plain public fields filled from JSON, one for each payment parameter.
 */
package com.belvenix.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏币订单的微信支付参数, 交给 PayReq
 */
public class WXPayResponse {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * package is a Java keyword, so the JSON key package maps to packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String sign;
}
