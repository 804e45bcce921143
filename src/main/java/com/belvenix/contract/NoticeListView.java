/*
 * Notice list screen callbacks; its presenter type is NoticeLoader, whose methods each take this
 * view as a parameter.
 */
package com.belvenix.contract;

import com.belvenix.entity.MyNoticeResponse;
import com.liuguangqiang.android.mvp.BaseUi;

import java.util.List;

public interface NoticeListView extends BaseUi<NoticeLoader> {

    void showNotices(List<MyNoticeResponse.Notice> notices);

    void showLoading();

    void hideLoading();

    void showRefused(int position);

    void showAccepted(int position);

}
