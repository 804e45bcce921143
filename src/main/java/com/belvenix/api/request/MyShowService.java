/*
 * Requests the user's shows through ApiClient.loadMyShows with no paging and forwards the
 * handler's hooks to a MyShowView: onBefore calls showEmptyView, a parsed response goes unchecked
 * to showMyShows, onAfter calls showLoadError and an error calls hideLoading.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.MyShowView;
import com.belvenix.entity.MyShowResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class MyShowService {
  public void loadMyShow(final Context context, final MyShowView view) {
    ApiClient.loadMyShows(context, new ObjectResponseHandler<MyShowResponse>(MyShowResponse.class) {
      @Override
      public void onBefore() {
        super.onBefore();
        view.showEmptyView();
      }

      @Override
      public void onParsed(MyShowResponse myShowResponse) {
        super.onParsed(myShowResponse);
        view.showMyShows(myShowResponse);
      }

      @Override
      public void onAfter() {
        super.onAfter();
        view.showLoadError();
      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        // In this handler hideLoading is reached only from onError.
        view.hideLoading();
      }
    });
  }

}
