package com.belvenix.contract;

/**
 * 举报 Presenter 接口
 */
public interface ReportPresenter {
    /**
     * 提交举报
     */
    void submitReport();

    /**
     * Cancels the report; takes no arguments, like submitReport.
     */
    void cancelReport();
}
