package com.belvenix.contract;

/**
 * VOD Presenter 接口
 */
public interface VodPresenter {
    /**
     * 加载图片验证码
     */
    void loadCaptcha();

    /**
     * 找回密码第一步
     */
    void findPassword(String mobile, String code, String uniqid);
}
