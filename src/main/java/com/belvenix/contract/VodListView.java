package com.belvenix.contract;

import com.belvenix.entity.VodResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * VOD 列表 View 接口
 */
public interface VodListView extends BaseUi<VodListPresenter> {

    /**
     * 展示点播列表
     *
     * @param response VOD 响应
     */
    void showVodList(VodResponse response);

    /**
     * 隐藏刷新
     */
    void hideRefresh();

    /**
     * 显示无更多数据
     */
    void showNoMore();

    /**
     * 显示空状态
     */
    void showEmptyView();
}
