package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 用户资料编辑 View 接口
 */
public interface ProfileEditView extends BaseUi<ProfileEditPresenter> {
    /**
     * 展示更新用户信息
     */
    void showUpdateResult(String nickName);

    /**
     * 展示字段更新结果
     */
    void showFieldUpdate(String nickName, String mark);

    /**
     * 展示地址更改结果
     *
     * @param title   标题
     * @param address 地址
     * @param mark    标注
     */
    void showAddressUpdate(String title, String address, String mark);

    /**
     * 展示消息
     */
    void showMessage(String message);

    /**
     * 展示开关状态
     */
    void showSwitchState(boolean isOn);

    /**
     * 展示错误
     *
     * @param error 错误信息
     */
    void showError(String error);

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
