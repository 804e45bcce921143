package com.belvenix.contract;

import com.belvenix.entity.CouponDetailsResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 优惠券 View 接口
 */
public interface CouponView extends BaseUi<CouponPresenter> {
    /**
     * 展示优惠券详情
     */
    void showCouponDetails(CouponDetailsResponse.DataBean couponDetails);

    /**
     * 展示兑换结果
     */
    void showExchangeResult(ExchangeCouponResponse.ExchangeCouponData exchangeResult);

    /**
     * 展示消息
     */
    void showMessage(String message);
}
