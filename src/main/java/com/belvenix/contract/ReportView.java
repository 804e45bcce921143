/*
 * Callbacks for the report screen: a status code, an error text or a message.
 */
package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 举报 View 接口
 */
public interface ReportView extends BaseUi<ReportPresenter> {
    /**
     * 显示举报结果
     */
    void showReportResult(int status);

    void showReportError(String err);

    void showMessage(String message);

}
