package com.belvenix.contract;

/**
 * 我的秀 Presenter 接口
 */
public interface MyShowPresenter {
    /**
     * 加载我的秀列表
     */
    void loadMyShows();
}
