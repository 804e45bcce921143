package com.belvenix.contract;

/**
 * VOD 详情 Presenter 接口
 */
public interface VodDetailPresenter {

    void likeVod(String vodId);

    void loadVodDetail(String catId, String vodId);

    /**
     * The ad is chosen by the category ID alone.
     */
    void loadAd(String catId);

}
