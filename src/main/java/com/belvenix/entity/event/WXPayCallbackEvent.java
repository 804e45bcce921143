/*
 * Carries only the integer result code of the payment callback.
 */
package com.belvenix.entity.event;

/**
 * 微信支付回调 (errCode 0 为成功), 收到后向服务器核对订单
 */
public class WXPayCallbackEvent {
    public int errCode;

    public WXPayCallbackEvent(int errCode) {
        this.errCode = errCode;
    }
}
