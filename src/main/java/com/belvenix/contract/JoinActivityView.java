package com.belvenix.contract;

import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;
import com.liuguangqiang.android.mvp.BaseUi;

public interface JoinActivityView extends BaseUi<JoinActivityPresenter> {

    void showJoinActivities(JoinActivityResponse response);

    void showJoinDetail(JoinDetailResponse response);

    /**
     * Event bus registration is exposed on the view interface itself.
     */
    void registerEventBus();

    void showEmptyView();

}
