/*
 * Fetches one page of the user's threads through ApiClient.loadMyThreads and passes the handler's
 * callbacks to a FeedbackListView: a parsed response goes to showFeedbackList, an error goes to
 * showLoadError, and the onAfter hook calls showEmptyView.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.FeedbackListView;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class FeedbackService {
  public void loadFeedbackList(final Context context, final int page, final FeedbackListView view) {
    ApiClient.loadMyThreads(context, page, new ObjectResponseHandler<FeedbackListResponse>(FeedbackListResponse.class) {
      @Override
      public void onParsed(FeedbackListResponse feedbackListResponse) {
        super.onParsed(feedbackListResponse);
        view.showFeedbackList(feedbackListResponse);
      }

      // showEmptyView is called from this hook without any check of the parsed data.
      @Override
      public void onAfter() {
        super.onAfter();
        view.showEmptyView();
      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        view.showLoadError();
      }
    });
  }
}
