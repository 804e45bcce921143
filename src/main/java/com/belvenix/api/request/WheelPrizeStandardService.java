/*
 * Fetches the standard wheel prize list with no paging through ApiClient.loadMyPlatePrizes. A
 * parsed response goes unchecked to showStandardPrizes, an error goes to showLoadError, and the
 * onAfter hook calls showEmptyView.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.MyWheelPrizeStandardView;
import com.belvenix.entity.MyWheelPrizeResponseStandard;
import com.belvenix.util.callback.ObjectResponseHandler;

public class WheelPrizeStandardService {
  public void loadWheelPrizeStandard(final Context context, final MyWheelPrizeStandardView view) {
    ApiClient.loadMyPlatePrizes(context, new ObjectResponseHandler<MyWheelPrizeResponseStandard>(MyWheelPrizeResponseStandard.class) {
      @Override
      public void onParsed(MyWheelPrizeResponseStandard myWheelPrizeResponseStandard) {
        super.onParsed(myWheelPrizeResponseStandard);
        view.showStandardPrizes(myWheelPrizeResponseStandard);
      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        view.showLoadError();
      }

      @Override
      public void onAfter() {
        super.onAfter();
        // showEmptyView is called here without looking at the parsed response.
        view.showEmptyView();
      }
    });
  }
}
