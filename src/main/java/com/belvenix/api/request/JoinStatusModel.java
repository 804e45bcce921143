/*
 * Loads the activity list for a JoinView. An "ok" response with data goes to showJoinResult. Any
 * other parsed response, or an error, goes to showEmptyView.
 */
package com.belvenix.api.request;

import android.app.Activity;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.JoinView;
import com.belvenix.entity.JoinResponse;
import com.belvenix.util.DebugLog;
import com.belvenix.util.callback.ObjectResponseHandler;

public class JoinStatusModel {

    public void loadJoinStatus(final Activity activity, final JoinView view) {
        if (activity != null) {
            ApiClient.loadActivityList(activity, new ObjectResponseHandler<JoinResponse>(JoinResponse.class) {
                @Override
                public void onParsed(JoinResponse resultVersion) {
                    super.onParsed(resultVersion);
                    // A null response, a status other than exactly "ok", or null data all count as
                    // empty, the same as a request error.
                    if (resultVersion != null
                            && "ok".equals(resultVersion.status) && resultVersion.data != null) {
                        view.showJoinResult(resultVersion);
                    }else{
                        view.showEmptyView();
                    }
                }
                @Override
                public void onSuccess(String s1) {
                    super.onSuccess(s1);
                    DebugLog.log(DebugLog.tag(),s1);
                }

                @Override
                public void onError(String s1) {
                    super.onError(s1);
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
}
