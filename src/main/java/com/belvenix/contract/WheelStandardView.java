package com.belvenix.contract;

import com.belvenix.entity.WheelInfoResponseStandard;
import com.belvenix.entity.WheelResultResponseStandard;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 标准版转盘 View 接口
 */
public interface WheelStandardView extends BaseUi<WheelStandardPresenter> {

    /**
     * 展示转盘信息
     */
    void showWheelInfo(WheelInfoResponseStandard response);

    /**
     * 展示抽奖结果
     */
    void showWheelResult(WheelResultResponseStandard response);

    /**
     * 展示加载状态
     */
    void showLoading();

    /**
     * 隐藏加载状态
     */
    void hideLoading();
}
