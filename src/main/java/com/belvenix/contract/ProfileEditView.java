package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 登录 View 接口
 */
public interface ProfileEditView extends BaseUi<ProfileEditPresenter> {
    /**
     * 展示是否需要图片验证码
     */
    void showNeedCaptcha(String needCaptcha);

    /**
     * 展示图片验证码
     */
    void showCaptcha(String src, String uniqid);

    /**
     * 登录成功后按需设置密码
     *
     * @param initPassword "1" 表示需设置密码
     * @param token        令牌
     * @param uid          用户 ID
     */
    void showInitPassword(String initPassword, String token, String uid);

    /**
     * 保存绑定手机号所需的令牌
     */
    void showBindToken(String token);

    /**
     * 展示开关状态
     */
    void showSwitchState(boolean isOn);

    /**
     * 需要绑定手机号
     *
     * @param needMobileBinding "1" 表示需要绑定
     */
    void showNeedBinding(String needMobileBinding);

    /**
     * 展示加载状态
     */
    void showLoadingState(boolean isLoading);

    /**
     * 展示加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();
}
