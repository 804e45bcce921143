/*
 * Carries one JavaScript call as fixed values set in the constructor.
 */
package com.belvenix.entity.event;

/**
 * 把支付结果交回网页: javascript:func(id,status,'msg')
 */
public class InvokeJsFunctionEvent {
    private String func;
    private int id;
    private int status;
    private String msg;

    /**
     * Example: ("onPay", 12, 1, "ok") stands for javascript:onPay(12,1,'ok').
     */
    public InvokeJsFunctionEvent(String func, int id, int status, String msg) {
        this.func = func;
        this.id = id;
        this.status = status;
        this.msg = msg;
    }

    public String getFunc() {
        return func;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
