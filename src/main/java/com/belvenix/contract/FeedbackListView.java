package com.belvenix.contract;

import com.belvenix.entity.FeedbackListResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 意见反馈列表 View 接口
 */
public interface FeedbackListView extends BaseUi<FeedbackListPresenter> {
    /**
     * 展示反馈列表
     */
    void showFeedbackList(FeedbackListResponse response);

    /**
     * 展示空状态
     */
    void showEmptyView();

    /**
     * 展示加载失败
     */
    void showLoadError();
}
