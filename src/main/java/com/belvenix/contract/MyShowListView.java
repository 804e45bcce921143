package com.belvenix.contract;

import com.belvenix.entity.MyShowListResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 我的秀列表 View 接口
 */
public interface MyShowListView extends BaseUi<MyShowListPresenter> {
    /**
     * 展示列表数据
     */
    void showShowList(MyShowListResponse response);

    /**
     * 展示空状态
     */
    void showEmptyView();

    /**
     * 展示加载失败
     */
    void showLoadError();

    /**
     * 展示重试视图
     */
    void showRetry();
}
