/*
 * Requests one page of wheel prizes via ApiClient.loadMyWheelPrizes and forwards the handler's
 * hooks to a MyWheelPrizeView: onBefore calls hideLoading, a parsed response goes to showPrizes,
 * an error to showLoadError and onAfter to showEmptyView.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.MyWheelPrizeView;
import com.belvenix.entity.MyWheelPrizeResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class WheelPrizeService {
  public void loadWheelPrize(final Context context, int page, final MyWheelPrizeView view) {
    ApiClient.loadMyWheelPrizes(context, page, new ObjectResponseHandler<MyWheelPrizeResponse>(MyWheelPrizeResponse.class) {
      @Override
      public void onBefore() {
        super.onBefore();
        view.hideLoading();
      }

      @Override
      public void onParsed(MyWheelPrizeResponse myWheelPrizeResponse) {
        super.onParsed(myWheelPrizeResponse);
        // The parsed response reaches showPrizes with no null or status check.
        view.showPrizes(myWheelPrizeResponse);
      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        view.showLoadError();
      }

      @Override
      public void onAfter() {
        super.onAfter();
        view.showEmptyView();
      }
    });
  }
}
