package com.belvenix.contract;

import com.belvenix.entity.ProgramListResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 节目列表 View 接口
 */
public interface ProgramListView extends BaseUi<ProgramListPresenter> {
    /**
     * 展示节目列表
     */
    void showPrograms(ProgramListResponse response);
}
