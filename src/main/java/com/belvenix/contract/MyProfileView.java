package com.belvenix.contract;

import com.belvenix.entity.MyProfileResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 我的资料 View 接口
 */
public interface MyProfileView extends BaseUi<MyProfilePresenter> {
    /**
     * 展示个人资料
     */
    void showProfile(MyProfileResponse.MyProfileData profile);

    /**
     * 展示提交结果消息
     */
    void showMessage(String message);
}
