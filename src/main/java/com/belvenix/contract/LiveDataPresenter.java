package com.belvenix.contract;

/**
 * 直播数据 Presenter 接口
 */
public interface LiveDataPresenter {
    /**
     * 加载直播数据
     */
    void loadLiveData();

    /**
     * 刷新直播数据
     */
    void refreshLiveData();

}
