package com.belvenix.contract;

import com.belvenix.entity.SysMSGResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 系统消息 View 接口
 */
public interface SysMsgView extends BaseUi<SysMsgPresenter> {
    /**
     * 展示系统消息
     */
    void showSysMessages(SysMSGResponse response);

    /**
     * 展示空状态
     */
    void showEmptyView();

    /**
     * 展示加载失败
     */
    void showLoadError();
}
