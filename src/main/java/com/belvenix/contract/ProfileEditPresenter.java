package com.belvenix.contract;

/**
 * 登录 Presenter 接口
 */
public interface ProfileEditPresenter {
    /**
     * 加载图片验证码
     */
    void loadImageCaptcha();

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     */
    void sendShortMessageCode(String mobile);

    /**
     * 第三方登录
     *
     * @param accessToken 访问令牌
     * @param platform    平台名
     * @param openId      第三方用户 ID
     */
    void loginThirdParty(String accessToken, String platform, String openId);

    /**
     * 账号登录
     *
     * @param mobile     手机号或用户名
     * @param password   密码或验证码
     * @param captcha    图片验证码
     * @param captchaKey 验证码随机串
     */
    void login(String mobile, String password, String captcha, String captchaKey);

    /**
     * 发送语音验证码
     *
     * @param mobile 手机号
     */
    void sendVoiceCode(String mobile);
}
