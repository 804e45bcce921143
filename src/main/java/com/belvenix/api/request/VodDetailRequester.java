/*
 * Fetches a video-on-demand item's detail, records a like, and loads an ad for a category, all
 * reporting to a VodDetailView. Detail and ad responses reach the view only when their status
 * matches the compared value. The like result goes to the view whenever a status is present, so
 * the view reads success or failure from it.
 */
package com.belvenix.api.request;

import android.content.Context;
import android.util.Log;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.VodDetailView;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.VodDetailResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class VodDetailRequester {

    /**
     * Log tag used for the raw body of the like response.
     */
    private static final String TAG = VodDetailRequester.class.getSimpleName();

    public void loadVodDetail(Context context, String catId, String vodId, final VodDetailView view) {
        ApiClient.loadVodDetail(context, catId, vodId, new ObjectResponseHandler<VodDetailResponse>(VodDetailResponse.class) {

            @Override
            public void onParsed(VodDetailResponse response) {
                super.onParsed(response);
                if (response != null) {
                    if ("".equals(response.status)) {
                        // Null data on a matching status is dropped without any message.
                        if (response.data != null) {
                            view.showVodDetail(response.data);
                        }
                    }
                }
            }
        });
    }


    public void likeVod(Context context, String vodId, final VodDetailView view) {
        ApiClient.likeVod(context, vodId, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);
                if (response != null) {
                    if (response.status != null) {
                        // Any non-null status is passed through, failures included, for the view
                        // to interpret.
                        view.showActionResult(response);
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Logs the raw like response body under TAG before the handler parses it.
                Log.d(TAG, "onSuccess: " + s);
            }
        });
    }

    public void loadAdvert(Context context, String catId, final VodDetailView view) {
        ApiClient.loadAdDetail(context, catId, new ObjectResponseHandler<AdResponse>(AdResponse.class) {

            @Override
            public void onParsed(AdResponse response) {
                super.onParsed(response);
                if (response != null) {
                    if ("".equals(response.status)) {
                        // The whole AdResponse goes to showAd, not just its data, and its data is
                        // not null-checked here.
                        view.showAd(response);
                    }
                }
            }
        });
    }
}
