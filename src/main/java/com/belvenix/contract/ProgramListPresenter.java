package com.belvenix.contract;

/**
 * 节目列表 Presenter 接口
 */
public interface ProgramListPresenter {
    /**
     * 加载节目列表
     *
     * @param channelId 频道 ID
     */
    void loadPrograms(String channelId);
}
