package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 分享 View 接口
 */
public interface ShareView extends BaseUi<ShareManager> {
    /**
     * 显示分享中状态
     */
    void showSharing(boolean isSharing);

    /**
     * 显示分享结果
     */
    void showShareResult(boolean success);

    /**
     * 显示分享对话框
     */
    void showShareDialog();

    /**
     * 隐藏分享对话框
     */
    void hideShareDialog();

    /**
     * 显示分享错误
     */
    void showShareError();
}
