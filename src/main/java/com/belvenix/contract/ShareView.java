package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 注册 View 接口
 */
public interface ShareView extends BaseUi<ShareManager> {
    /**
     * 设置注册按钮是否可用
     */
    void showRegisterEnabled(boolean enabled);

    /**
     * 设置短信按钮是否可用
     */
    void showSmsButtonEnabled(boolean enabled);

    /**
     * 显示短信已发出
     */
    void showSmsSent();

    /**
     * 显示手机号已注册
     */
    void showAlreadyRegistered();

    /**
     * 显示注册并登录成功
     */
    void showRegistered();
}
