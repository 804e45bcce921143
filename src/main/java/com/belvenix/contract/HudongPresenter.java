package com.belvenix.contract;

/**
 * 互动栏目 Presenter 接口
 */
public interface HudongPresenter {
    /**
     * 加载互动栏目数据
     */
    void loadHudong();
    /**
     * Refresh variant of loadHudong; neither takes any arguments.
     */
    void refreshHudong();
}
