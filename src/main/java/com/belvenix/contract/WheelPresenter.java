package com.belvenix.contract;

/**
 * 转盘 Presenter 接口
 */
public interface WheelPresenter {
    /**
     * 加载转盘信息
     */
    void loadWheelInfo();

    /**
     * 执行抽奖
     */
    void drawWheel();
}
