package com.belvenix.contract;

/**
 * 我的奖品 Presenter 接口（标准版）
 */
public interface MyWheelPrizeStandardPresenter {

    /**
     * 加载标准版奖品列表
     */
    void loadStandardPrizes();
}
