package com.belvenix.contract;

/**
 * 优惠券 Presenter 接口
 */
public interface CouponPresenter {
    /**
     * 按地址加载优惠券详情
     *
     * @param url 详情地址
     */
    void loadCouponPage(String url);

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
