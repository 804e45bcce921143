package com.belvenix.contract;

/**
 * VOD 列表 Presenter 接口
 */
public interface VodListPresenter {

    /**
     * 加载点播列表
     */
    void loadVodList();

    /**
     * 加载更多
     */
    void loadMoreVod();

}
