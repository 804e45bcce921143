package com.belvenix.contract;

/**
 * 优惠券 Presenter 接口
 */
public interface CouponPresenter {
    /**
     * 使用优惠券
     *
     * @param couponId 优惠券 ID
     */
    void useCoupon(String couponId);

    /**
     * 兑换优惠券
     *
     * @param couponId  优惠券 ID
     */
    void exchangeCoupon(String couponId, String sendNum, String addressee);

    /**
     * 加载优惠券详情
     *
     * @param couponId  优惠券 ID
     */
    void loadCouponDetails(String couponId);
}
