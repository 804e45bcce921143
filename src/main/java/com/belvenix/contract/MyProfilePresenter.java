package com.belvenix.contract;

import com.belvenix.entity.MyProfileResponse;

/**
 * 我的资料 Presenter 接口
 */
public interface MyProfilePresenter {
    /**
     * 上传头像
     *
     * @param path 头像文件路径
     */
    void uploadAvatar(String path);

    /**
     * 更新个人资料
     */
    void updateProfile(MyProfileResponse.MyProfileData profile);
}
