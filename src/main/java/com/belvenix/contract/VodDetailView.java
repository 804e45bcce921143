/*
 * VOD detail callbacks for detail data, an ad, and action results.
 */
package com.belvenix.contract;

import com.belvenix.entity.AdResponse;
import com.belvenix.entity.VodDetailResponse;
import com.belvenix.entity.base.BaseResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * VOD 详情 View 接口
 */
public interface VodDetailView extends BaseUi<VodDetailPresenter> {
    void showVodDetail(VodDetailResponse.DataBean detail);

    /**
     * Receives only a BaseResponse, with no typed payload.
     */
    void showActionResult(BaseResponse response);

    void showAd(AdResponse response);
}
