/*
 * loadJoinDetail and loadJoinPage work the same way, one fetching by id and one by url. Each calls
 * showLoading in onBefore, passes the parsed JoinDetailResponse straight to showJoinDetail, and
 * calls showEmptyView on error. joinActivity has no loading or error hooks and forwards its parsed
 * JoinActivityResponse unchecked. No method here checks status or data, so the view must handle
 * null or non-ok responses itself. A null activity skips the request and no view callback is made.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.util.Log;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.JoinActivityView;
import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

/**
 * Requests activity detail and page data, joins an activity, and passes the parsed results to
 * a JoinActivityView.
 */
public class JoinActivityModel {

    private static final String TAG = JoinActivityModel.class.getSimpleName();

    /**
     * Fetches detail by activity id. The view gets showLoading first, then showJoinDetail for a
     * parsed response or showEmptyView on error.
     */
    public void loadJoinDetail(final Activity activity, String id, final JoinActivityView view) {
        if (activity != null) {
            ApiClient.loadActivityDetail(activity, id, new ObjectResponseHandler<JoinDetailResponse>(JoinDetailResponse.class) {

                @Override
                public void onBefore() {
                    super.onBefore();
                    // The view shows its loading state in onBefore, ahead of any parsed
                    // result or error being delivered.
                    view.showLoading();
                }

                @Override
                public void onParsed(JoinDetailResponse response) {
                    super.onParsed(response);
                    // The response goes to the view even when it is null or has a non-ok status,
                    // unlike the status-checked paths in the other models here.
                    view.showJoinDetail(response);
                }

                @Override
                public void onSuccess(String rawResult) {
                    super.onSuccess(rawResult);
                    Log.d(TAG, "onSuccess: " + rawResult);
                }

                @Override
                public void onError(String s1) {
                    super.onError(s1);
                    view.showEmptyView();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

            });
        }
    }

    /**
     * Sends the join request for the given id. With no onBefore or onError override, the view gets
     * no loading signal and no error callback, only showJoinResult after parsing.
     */
    public void joinActivity(final Activity activity, String id, final JoinActivityView view) {
        if (activity != null) {
            ApiClient.joinActivity(activity, id, new ObjectResponseHandler<JoinActivityResponse>(JoinActivityResponse.class) {

                @Override
                public void onSuccess(String rawResult) {
                    super.onSuccess(rawResult);
                    Log.d(TAG, "onSuccess: " + rawResult);
                }

                @Override
                public void onParsed(JoinActivityResponse response) {
                    super.onParsed(response);
                    view.showJoinResult(response);
                }
            });
        }
    }

    /**
     * Same flow as loadJoinDetail, but it fetches by url and delivers the same JoinDetailResponse
     * type, so the view cannot tell which method produced a detail.
     */
    public void loadJoinPage(final Activity activity, String url, final JoinActivityView view) {
        if (activity != null) {
            ApiClient.loadActivityPage(activity, url,new ObjectResponseHandler<JoinDetailResponse>(JoinDetailResponse.class) {

                @Override
                public void onBefore() {
                    super.onBefore();
                    view.showLoading();
                }

                @Override
                public void onParsed(JoinDetailResponse response) {
                    super.onParsed(response);
                    view.showJoinDetail(response);
                }

                @Override
                public void onSuccess(String rawResult) {
                    super.onSuccess(rawResult);
                    Log.d(TAG, "onSuccess: " + rawResult);
                }

                @Override
                public void onError(String s1) {
                    super.onError(s1);
                    view.showEmptyView();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

            });
        }
    }
}
