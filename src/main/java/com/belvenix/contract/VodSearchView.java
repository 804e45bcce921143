package com.belvenix.contract;

import com.belvenix.entity.VodSearchResponse;
import com.liuguangqiang.android.mvp.BaseUi;

import java.util.List;

/**
 * VOD搜索 View 接口
 */
public interface VodSearchView extends BaseUi<VodSearchPresenter> {
    /**
     * 展示搜索结果
     */
    void showSearchResults(List<VodSearchResponse.DataBean.VodSearchData> results);

    /**
     * 展示加载中
     */
    void showLoading();

    /**
     * 展示空结果
     */
    void showEmptyResult();

    /**
     * 隐藏加载中
     */
    void hideLoading();

}
