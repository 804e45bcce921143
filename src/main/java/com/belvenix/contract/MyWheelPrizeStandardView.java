package com.belvenix.contract;

import com.belvenix.entity.MyWheelPrizeResponseStandard;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 我的奖品 View 接口（标准版）
 */
public interface MyWheelPrizeStandardView extends BaseUi<MyWheelPrizeStandardPresenter> {
    /**
     * 展示标准版奖品列表
     */
    void showStandardPrizes(MyWheelPrizeResponseStandard response);

    /**
     * 展示空状态
     */
    void showEmptyView();

    /**
     * 展示加载失败
     */
    void showLoadError();
}
