package com.belvenix.contract;

import com.belvenix.entity.MyProfileResponse;

/**
 * 我的资料 Presenter 接口
 */
public interface MyProfilePresenter {
    /**
     * 加载个人资料
     *
     * @param subjectId 机会号
     */
    void loadProfile(String subjectId);

    /**
     * 更新个人资料
     */
    void updateProfile(MyProfileResponse.MyProfileData profile);
}
