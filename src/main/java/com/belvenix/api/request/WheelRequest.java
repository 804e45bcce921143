/*
 * Fetches the prize-wheel setup and a draw result and forwards each parsed response to a
 * WheelStandardView; only the setup request shows a loading state.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.entity.WheelInfoResponseStandard;
import com.belvenix.entity.WheelResultResponseStandard;
import com.belvenix.contract.WheelStandardView;
import com.belvenix.util.callback.ObjectResponseHandler;

public class WheelRequest {
    public void fetchWheelInfo(final Context context, final WheelStandardView view) {
        ApiClient.loadPlateInfo(context, new ObjectResponseHandler<WheelInfoResponseStandard>(WheelInfoResponseStandard.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // hideLoading is called only from onError, so after a successful load the loading
                // state stays until the view changes it.
                view.showLoading();
            }

            @Override
            public void onParsed(WheelInfoResponseStandard result) {
                super.onParsed(result);
                // The result is passed on without a null or status check.
                view.showWheelInfo(result);
            }

            @Override
            public void onError(String content) {
                super.onError(content);
                view.hideLoading();
            }
        });
    }

    public void fetchWheelResult(final Context context, final WheelStandardView view) {
        // There is no loading callback. A failed request reaches the view as a null result.
        ApiClient.drawPlate(context, new ObjectResponseHandler<WheelResultResponseStandard>(WheelResultResponseStandard.class) {
            @Override
            public void onParsed(WheelResultResponseStandard result) {
                super.onParsed(result);
                view.showWheelResult(result);
            }

            @Override
            public void onError(String content) {
                super.onError(content);
                view.showWheelResult(null);
            }
        });
    }
}
