package com.belvenix.contract;

/**
 * 系统消息 Presenter 接口
 */
public interface SysMsgPresenter {
    /**
     * 加载系统消息
     *
     * @param page 页码
     */
    void loadSysMessages(int page);
}
