/*
 * Loads one page of show items for a category via ApiClient.loadMyShowList and maps the handler's
 * hooks onto a MyShowListView: onBefore calls showRetry, a parsed response goes to showShowList,
 * an error calls showEmptyView and onAfter calls showLoadError.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.MyShowListView;
import com.belvenix.entity.MyShowListResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class MyShowListService {
  public void loadMyShowList(final Context context, int page, int pageSize, String category, final MyShowListView view) {
    ApiClient.loadMyShowList(context, page, pageSize, category, new ObjectResponseHandler<MyShowListResponse>(MyShowListResponse.class) {
      @Override
      public void onBefore() {
        super.onBefore();
        view.showRetry();
      }

      @Override
      public void onParsed(MyShowListResponse myShowListResponse) {
        super.onParsed(myShowListResponse);
        // The parsed response reaches the view with no null or status check.
        view.showShowList(myShowListResponse);
      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        view.showEmptyView();
      }

      @Override
      public void onAfter() {
        super.onAfter();
        view.showLoadError();
      }
    });
  }

}
