package com.belvenix.contract;

import com.belvenix.entity.FeedbackListResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 意见历史 View 接口
 */
public interface FeedbackHistoryView extends BaseUi<FeedbackHistoryPresenter> {
    /**
     * 展示历史记录
     */
    void showHistory(FeedbackListResponse response);

    /**
     * 展示空状态
     */
    void showEmptyView();

    /**
     * 展示加载失败
     */
    void showLoadError();
}
