/*
 * Screen callbacks paired with JoinPresenter: a join result, a load error or an empty state.
 */
package com.belvenix.contract;

import com.belvenix.entity.JoinResponse;
import com.liuguangqiang.android.mvp.BaseUi;

public interface JoinView extends BaseUi<JoinPresenter> {

    void showJoinResult(JoinResponse response);

    void showLoadError();


    void showEmptyView();

}
