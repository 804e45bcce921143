package com.belvenix.contract;

/**
 * VOD 详情 Presenter 接口
 */
public interface VodDetailPresenter {

    void loadVodDetail(String id);

    void collectVod(String id, String user);

    /**
     * Cancelling needs only the ID, while collecting also takes the user.
     */
    void cancelCollectVod(String id);

}
