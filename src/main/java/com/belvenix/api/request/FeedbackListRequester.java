/*
 * Loads a user's feedback threads page by page and hands each parsed response, unchecked, to a
 * FeedbackHistoryView. The view receives showHistory on a parse, showLoadError on an error, and
 * showEmptyView from onAfter.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.FeedbackHistoryView;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class FeedbackListRequester {

    /**
     * 加载反馈列表项
     *
     * @param context context
     * @param uid     用户id
     * @param display 页码
     */
    public void loadFeedbackList(Context context, String uid, int display,
                                 final FeedbackHistoryView view) {
        // display is forwarded to ApiClient unchanged as the page argument.
        ApiClient.loadForumThreads(context, uid, display, new
                ObjectResponseHandler<FeedbackListResponse>(FeedbackListResponse.class) {
                    @Override
                    public void onParsed(FeedbackListResponse response) {
                        super.onParsed(response);
                        // No null or status check is made here, so showHistory receives whatever
                        // the handler parsed and must judge it itself.
                        view.showHistory(response);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // showEmptyView is called from onAfter, after the parse or error callback,
                        // so the view has to decide whether its list is actually empty.
                        view.showEmptyView();
                    }

                    @Override
                    public void onError(String string) {
                        super.onError(string);
                        view.showLoadError();
                    }
                });
    }
}
