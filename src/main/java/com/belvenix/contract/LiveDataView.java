package com.belvenix.contract;

import com.belvenix.entity.LiveDataResponse;
import com.liuguangqiang.android.mvp.BaseUi;

import java.util.List;

/**
 * 直播数据 View 接口
 */
public interface LiveDataView extends BaseUi<LiveDataPresenter> {
    /**
     * 展示推荐频道
     *
     * @param recommendations 推荐列表
     */
    void showRecommendations(List<LiveDataResponse.LiveData.RecomData> recommendations);

    /**
     * 展示电视频道
     *
     * @param channels 电视频道列表
     */
    void showTvChannels(List<LiveDataResponse.LiveData.TvData> channels);

    /**
     * 展示广播频道
     *
     * @param channels 广播频道列表
     */
    void showRadioChannels(List<LiveDataResponse.LiveData.RadioData> channels);

    /**
     * 显示加载状态
     */
    void showLoading();
}
