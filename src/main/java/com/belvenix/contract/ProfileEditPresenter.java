package com.belvenix.contract;

/**
 * 用户资料编辑 Presenter 接口
 */
public interface ProfileEditPresenter {
    /**
     * 加载用户资料
     */
    void loadProfile();

    /**
     * 保存昵称
     *
     * @param nickName 昵称
     */
    void saveNickname(String nickName);

    /**
     * 保存地址信息
     *
     * @param province 省份
     * @param city     城市
     * @param address  地址详情
     */
    void saveAddress(String province, String city, String address);

    /**
     * 保存用户资料
     *
     * @param userId     用户 ID
     * @param sex      性别
     * @param name 昵称
     * @param headImg       头像地址
     */
    void saveProfile(String userId, String sex, String name, String headImg);

    /**
     * 上传头像
     *
     * @param filePath 文件路径
     */
    void uploadAvatar(String filePath);
}
