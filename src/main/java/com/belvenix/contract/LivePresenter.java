package com.belvenix.contract;

/**
 * 直播 Presenter 接口
 */
public interface LivePresenter {

    /**
     * 加载直播视频
     */
    void loadLiveVideo(String noticeNo);

    /**
     * 加载直播广告
     */
    void loadLiveAd(String advertType);

}
