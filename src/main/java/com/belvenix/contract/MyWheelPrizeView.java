package com.belvenix.contract;

import com.belvenix.entity.MyWheelPrizeResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 我的奖品 View 接口
 */
public interface MyWheelPrizeView extends BaseUi<MyWheelPrizePresenter> {
    /**
     * 展示奖品列表
     */
    void showPrizes(MyWheelPrizeResponse response);

    /**
     * 展示空状态
     */
    void showEmptyView();

    /**
     * 展示加载失败
     */
    void showLoadError();

    /**
     * 隐藏加载
     */
    void hideLoading();
}
