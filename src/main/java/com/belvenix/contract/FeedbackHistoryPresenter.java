package com.belvenix.contract;

/**
 * 意见历史 Presenter 接口
 */
public interface FeedbackHistoryPresenter {
    /**
     * 加载反馈历史
     *
     * @param subjectId 机会号
     * @param page      页码
     */
    void loadHistory(String subjectId, int page);
}
