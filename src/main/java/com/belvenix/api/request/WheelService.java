/*
 * Covers the prize wheel: one call loads the wheel's info and another requests a draw, each
 * sending its result to a WheelView2 through its own handler. The two calls share no state, so a
 * draw can be requested whether or not the info has loaded.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.WheelView2;
import com.belvenix.entity.WheelInfoResponse;
import com.belvenix.entity.WheelResultResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class WheelService {
    /**
     * showLoading is raised in onBefore. In this handler only an error calls hideLoading, and a
     * parsed response goes straight to showWheelInfo, even when it is null.
     */
    public void loadWheelInfo(final Context context, final WheelView2 view) {
        ApiClient.loadWheelHome(context, new ObjectResponseHandler<WheelInfoResponse>(WheelInfoResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                view.showLoading();
            }

            @Override
            public void onParsed(WheelInfoResponse wheelInfoResponse) {
                super.onParsed(wheelInfoResponse);
                view.showWheelInfo(wheelInfoResponse);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // This is the only place in this handler that clears the loading state.
                view.hideLoading();
            }
        });
    }

    /**
     * No loading state is shown. A parsed result, possibly null, reaches the view; a failed
     * request reaches it as null.
     */
    public void loadWheelResult(final Context context, final WheelView2 view) {
        ApiClient.drawWheel(context, new ObjectResponseHandler<WheelResultResponse>(WheelResultResponse.class) {
            @Override
            public void onParsed(WheelResultResponse wheelResultResponse) {
                super.onParsed(wheelResultResponse);
                view.showWheelResult(wheelResultResponse);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                view.showWheelResult(null);
            }
        });
    }
}
