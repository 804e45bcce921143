package com.belvenix.contract;

import com.belvenix.entity.WheelInfoResponse;
import com.belvenix.entity.WheelResultResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 转盘 View 接口
 */
public interface WheelView2 extends BaseUi<WheelPresenter> {
    /**
     * 展示转盘信息
     */
    void showWheelInfo(WheelInfoResponse response);

    /**
     * 展示抽奖结果
     */
    void showWheelResult(WheelResultResponse response);

    /**
     * 展示加载状态
     */
    void showLoading();

    /**
     * 隐藏加载状态
     */
    void hideLoading();
}
