/*
 * Coupon requests that report into a CouponView. loadCouponDetail fetches details by coupon id,
 * loadCouponPage fetches them from a caller-supplied url, and exchangeCoupon redeems coupons for a
 * user. The two detail loaders share the same parse logic and pass data to showCouponDetails.
 * After an exchange whose status is non-null, events go out on the default EventBus:
 * RefreshListEvent on the first status branch only, and RefreshScoreEvent whatever the status, so
 * subscribers can reload the list and the score.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.CouponView;
import com.belvenix.entity.CouponDetailsResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.RefreshListEvent;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.Logger;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class CouponRequester {

    /**
     * 加载优惠券详情
     *
     * @param context  context
     * @param couponId 优惠券id
     */
    public void loadCouponDetail(final Context context, String couponId, final CouponView view) {
        ApiClient.loadCouponDetails(context, couponId, new ObjectResponseHandler<CouponDetailsResponse>(CouponDetailsResponse.class) {
            @Override
            public void onParsed(CouponDetailsResponse response) {
                // Unlike most handlers in this package, this override does not call
                // super.onParsed. Null data on a matching status does nothing.
                if (response != null) {
                    if ("".equals(response.status)) {
                        if (response.data != null) {

                            view.showCouponDetails(response.data);
                        }
                    } else if (response != null) {
                        if ("".equals(response.status)) {
                            ToastUtils.show(context, response.message);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Logger.logInfo("" + s);
            }
        });
    }

    /**
     * 兑换优惠券
     *
     * @param context      Context
     * @param userId       用户id
     * @param couponId     优惠券id
     * @param couponNumber 优惠券数量
     */
    public void exchangeCoupon(final Context context, String userId, String couponId, String couponNumber, final CouponView view) {
        // couponNumber is passed to ApiClient as a string, without parsing.
        ApiClient.exchangeCoupon(context, userId, couponId, couponNumber, new ObjectResponseHandler<ExchangeCouponResponse>(ExchangeCouponResponse.class) {
            @Override
            public void onParsed(ExchangeCouponResponse response) {
                if (response != null && response.status != null) {

                    if ("".equals(response.status)) {
                        ToastUtils.show(context, response.message);
                        if (response.data != null) {
                            view.showExchangeResult(response.data);
                        }
                        // The list refresh is posted only on the first status branch, after the
                        // view has received the result.
                        EventBus.getDefault().post(new RefreshListEvent(""));
                    } else if ("".equals(response.status)) {
                        ToastUtils.show(context, response.message);
                    }
                    // The score refresh is posted for every parsed response that has a status,
                    // including failures.
                    EventBus.getDefault().post(new RefreshScoreEvent(""));

                } else {
                    // A null response or null status is only logged; the user sees no message.
                    Logger.logInfo(DebugLog.getTag() + "" + response);
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // onSuccess parses the raw body again as the base response type, so the view's
                // showMessage can fire in addition to the toast from onParsed.
                BaseResponse response = JsonUtils.fromJson(s, BaseResponse.class);
                if (response != null) {

                    if ("".equals(response.status)) {
                        view.showMessage(response.message);
                    }
                    Logger.logInfo(DebugLog.getTag() + "" + s);
                }
            }
        });
    }

    /**
     * 获取优惠券详情
     *
     * @param activity activity
     * @param url      详情地址
     * @param view     回调
     */
    public void loadCouponPage(final Activity activity, final String url, final CouponView view) {

        // Same handling as loadCouponDetail, except that the endpoint comes from the caller's url
        // and toasts use the activity.
        ApiClient.loadCouponPage(activity, url, new ObjectResponseHandler<CouponDetailsResponse>(CouponDetailsResponse.class) {
            @Override
            public void onParsed(CouponDetailsResponse response) {
                if (response != null) {
                    if ("".equals(response.status)) {
                        if (response.data != null) {
                            view.showCouponDetails(response.data);
                        }
                    } else if (response != null) {
                        if ("".equals(response.status)) {
                            ToastUtils.show(activity, response.message);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Logger.logInfo("" + s);
            }
        });
    }
}
