package com.belvenix.contract;

/**
 * 我的奖品 Presenter 接口
 */
public interface MyWheelPrizePresenter {
    /**
     * 加载奖品列表
     *
     * @param loginType 登录类型
     */
    void loadPrizes(int loginType);
}
