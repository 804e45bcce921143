package com.belvenix.contract;

import android.app.Activity;

/**
 * 分享管理 Presenter 接口
 */
public interface ShareManager {
    /**
     * 分享到指定配置好的
     *
     * @param context Activity
     */
    void share(Activity context, String url, ShareView shareView);

    /**
     * 分享各自自定义详情
     */
    void shareWithDetails(Activity context, String title, String text, String url, ShareView shareView);
}
