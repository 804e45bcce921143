/*
 * Fetches live detail and ads for a LiveView, each as a separate request with no loading hooks.
 * Detail reaches showLiveVideo only with status exactly "ok" and non-null data. Ads reach showAd
 * with status "ok" whatever their data holds. Neither method checks the context for null, and a
 * failed request makes no view callback.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.LiveView;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.LiveVideoResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class LiveVideoModel {

    public void loadLiveVideo(Context context, String id, final LiveView view) {
        ApiClient.loadLiveDetail(context, id, new ObjectResponseHandler<LiveVideoResponse>(LiveVideoResponse.class) {
            @Override
            public void onParsed(LiveVideoResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status)
                        && response.data != null) {
                    view.showLiveVideo(response);
                }
            }
        });
    }

    public void loadAd(Context context, String id, final LiveView liveView) {
        ApiClient.loadAdList(context, id, new ObjectResponseHandler<AdResponse>(AdResponse.class) {
            @Override
            public void onParsed(AdResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status))
                    liveView.showAd(response);
            }
        });
    }
}
