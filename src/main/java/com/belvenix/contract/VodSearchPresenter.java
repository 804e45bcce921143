package com.belvenix.contract;

/**
 * VOD搜索 Presenter 接口
 */
public interface VodSearchPresenter {
    /**
     * 搜索VOD
     *
     * @param keyword 关键词
     * @param type 搜索类型
     */
    void searchVod(String keyword, int type);
}
