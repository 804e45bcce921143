package com.belvenix.contract;

/**
 * 意见反馈列表 Presenter 接口
 */
public interface FeedbackListPresenter {
    /**
     * 加载意见反馈列表
     *
     * @param page 页码
     */
    void loadFeedbackPage(int page);
}
