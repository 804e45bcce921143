/*
 * Handles coupon actions for a CouponView through a CouponRequester: loading details, loading a
 * page by URL and exchanging a coupon. Each action forwards the stored Activity and the view,
 * which receives the outcome. Only the detail load checks NetworkUtil first.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.CouponRequester;
import com.belvenix.contract.CouponPresenter;
import com.belvenix.contract.CouponView;
import com.belvenix.util.NetworkUtil;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class LikePresenter extends Presenter {

    /**
     * Both fields are package-private, so other classes in this package can read or replace them.
     */
    CouponRequester model;
    Activity activity;

    public LikePresenter(Activity context, CouponView displayer) {
        super(displayer);
        activity = context;
        model = new CouponRequester();
    }

    protected void bindUi(CouponView couponView) {

    }

    protected CouponPresenter createCallback(final CouponView couponView) {
        return new CouponPresenter() {
            @Override
            public void loadCouponDetails(String couponId) {
                // With no network available, the call returns without a request and without
                // telling the view, so the view gets no callback.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    model.loadCouponDetail(activity, couponId, couponView);
                }
            }

            @Override
            public void loadCouponPage(String url) {
                // loadCouponPage and exchangeCoupon are not gated on network availability here.
                model.loadCouponPage(activity, url, couponView);
            }

            @Override
            public void exchangeCoupon(String couponId, String mobile, String verificationCode) {
                model.exchangeCoupon(activity, couponId, mobile, verificationCode, couponView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((CouponView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((CouponView) baseUi);
    }
}
