package com.belvenix.contract;

/**
 * 新闻分类 Presenter 接口
 */
public interface NewsCategoryPresenter {
    /**
     * 加载新闻分类
     */
    void loadCategories();
}
