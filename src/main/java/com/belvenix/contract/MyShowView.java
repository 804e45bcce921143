package com.belvenix.contract;

import com.belvenix.entity.MyShowResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 我的秀 View 接口
 */
public interface MyShowView extends BaseUi<MyShowPresenter> {
    /**
     * 展示我的秀列表
     */
    void showMyShows(MyShowResponse response);

    /**
     * 展示空状态
     */
    void showEmptyView();

    /**
     * 展示加载失败
     */
    void showLoadError();

    /**
     * 隐藏加载
     */
    void hideLoading();
}
