package com.belvenix.contract;

/**
 * 标准版转盘 Presenter 接口
 */
public interface WheelStandardPresenter {

    /**
     * 加载转盘信息
     */
    void loadWheelInfo();

    /**
     * 执行抽奖
     */
    void drawWheel();
}
