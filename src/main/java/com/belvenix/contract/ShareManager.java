package com.belvenix.contract;

import android.app.Activity;

/**
 * 注册 Presenter 接口
 */
public interface ShareManager {
    /**
     * 取图片验证码，再凭它发短信验证码
     *
     * @param context Activity
     */
    void fetchImageCode(Activity context, String mobile, ShareView shareView);

    /**
     * 注册
     */
    void register(Activity context, String mobile, String smsCode, String password, ShareView shareView);
}
