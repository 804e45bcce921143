package com.belvenix.contract;

import com.belvenix.entity.AdResponse;
import com.belvenix.entity.LiveVideoResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 直播 View 接口
 */
public interface LiveView extends BaseUi<LivePresenter> {

    /**
     * 展示广告
     *
     * @param response 广告响应
     */
    void showAd(AdResponse response);

    /**
     * 展示直播视频
     *
     * @param response 直播视频响应
     */
    void showLiveVideo(LiveVideoResponse response);

}
