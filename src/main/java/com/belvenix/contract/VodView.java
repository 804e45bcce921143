package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

/**
 * VOD View 接口
 */
public interface VodView extends BaseUi<VodPresenter> {
    /**
     * 展示VOD信息
     */
    void showVodInfo(String title, String url);

    /**
     * 展示加载状态
     */
    void showLoadingState(boolean isVisible);

    /**
     * 展示收藏状态
     */
    void showFavoriteState(boolean isFavorite);
}
