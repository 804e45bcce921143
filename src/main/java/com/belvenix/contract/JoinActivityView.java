/*
 * Screen callbacks paired with JoinActivityPresenter through BaseUi, showing join results,
 * details, loading and empty states.
 */
package com.belvenix.contract;

import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;
import com.liuguangqiang.android.mvp.BaseUi;

public interface JoinActivityView extends BaseUi<JoinActivityPresenter> {

    void showJoinResult(JoinActivityResponse response);

    void showJoinDetail(JoinDetailResponse response);

    void showLoading();

    void showEmptyView();

}
