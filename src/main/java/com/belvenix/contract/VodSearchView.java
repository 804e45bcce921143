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
     * 注册事件总线
     */
    void registerEventBus();

    /**
     * 应用语言设置
     */
    void applyLanguage();

    /**
     * 配置导航栏 padding
     */
    void setupNavBarPadding();

}
