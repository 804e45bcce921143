package com.belvenix.contract;

/**
 * 绑定手机号 Presenter 接口
 */
public interface CommentPresenter {
    /**
     * 绑定第三方账号的手机号
     *
     * @param bindToken  绑定令牌
     * @param mobile     手机号
     * @param password   密码
     * @param setPwdFlag "1" 表示还需设置密码
     */
    void bindThirdPartyMobile(String bindToken, String mobile, String password, String setPwdFlag);

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     */
    void sendSmsCode(String mobile);

    /**
     * 发送语音验证码
     *
     * @param mobile 手机号
     */
    void sendVoiceCode(String mobile);
}
