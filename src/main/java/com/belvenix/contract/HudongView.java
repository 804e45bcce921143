package com.belvenix.contract;

import com.belvenix.entity.HudongResponse_v2;
import com.liuguangqiang.android.mvp.BaseUi;

import java.util.List;

/**
 * 互动栏目 View 接口
 */
public interface HudongView extends BaseUi<HudongPresenter> {
    /**
     * 展示轮播图
     *
     * @param carousels 轮播图列表
     */
    void showCarousels(List<HudongResponse_v2.DataBean.CarouselsBean> carousels);

    /**
     * 展示模块
     *
     * @param modulars 模块列表
     */
    void showModulars(List<HudongResponse_v2.DataBean.ModularsBean> modulars);

    /**
     * 展示推荐活动
     *
     * @param recommends 推荐活动列表
     */
    void showRecommends(List<HudongResponse_v2.DataBean.RecommendsBean> recommends);

    /**
     * 隐藏加载视图
     */
    void hideLoading();
}
