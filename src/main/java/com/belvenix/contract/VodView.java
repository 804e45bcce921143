package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

/**
 * VOD View 接口
 */
public interface VodView extends BaseUi<VodPresenter> {
    /**
     * 展示图片验证码
     */
    void showCaptcha(String src, String uniqid);

    /**
     * 展示加载状态
     */
    void showLoadingState(boolean isVisible);

    /**
     * 设置短信按钮是否可用
     */
    void showSmsButtonEnabled(boolean enabled);
}
