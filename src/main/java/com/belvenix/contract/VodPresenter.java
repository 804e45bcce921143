package com.belvenix.contract;

/**
 * VOD Presenter 接口
 */
public interface VodPresenter {
    /**
     * 加载VOD信息
     */
    void loadVod();

    /**
     * 播放VOD
     */
    void playVod(String userName, String videoUrl, String coverUrl);
}
