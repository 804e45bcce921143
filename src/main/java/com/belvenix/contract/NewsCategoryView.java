package com.belvenix.contract;

import com.belvenix.entity.NewsCategoryResponse;
import com.liuguangqiang.android.mvp.BaseUi;

import java.util.List;

/**
 * 新闻分类 View 接口
 */
public interface NewsCategoryView extends BaseUi<NewsCategoryPresenter> {
    /**
     * 展示分类列表
     */
    void showCategories(List<NewsCategoryResponse.NewsCategoryData> categories, boolean anyTvLive);

    /**
     * 展示加载状态
     */
    void showLoadingState(boolean isVisible);
}
