/*
 * Feeds a HudongView with carousel, recommendation and modular lists from two sources.
 * loadCachedHudong gives TaskLauncher the key that saveToCache writes under, and it calls
 * loadHudong if that task is cancelled. loadHudong requests the interaction home, saves each
 * accepted response as JSON, then fills the view. Both paths accept a response only when status is
 * exactly "ok" and data is non-null. Both skip any null or empty list, so that section of the view
 * is left as it was.
 */
package com.belvenix.api.request;

import android.content.Context;
import android.util.Log;

import com.belvenix.api.ApiClient;
import com.belvenix.api.ResponseCallback;
import com.belvenix.api.TaskLauncher;
import com.belvenix.contract.HudongView;
import com.belvenix.entity.HudongResponse_v2;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.google.gson.Gson;

public class HudongModel {

    private static final String TAG = HudongModel.class.getSimpleName();
    /**
     * TaskLauncher gets this key in loadCachedHudong and saveToCache uses it as the preferences
     * key, so changing it here changes both sides together.
     */
    private final String cacheKey = "cahce_hudong";
    private final String cacheTagKey = "cahce_hudong_tag";

    public void loadCachedHudong(final Context context, final HudongView view) {
        if (context != null) {
            // With a null context nothing is tried, neither cache nor network, and the view gets
            // no callback at all.
            TaskLauncher.execute(context, cacheKey,
                    new ResponseCallback<HudongResponse_v2>(HudongResponse_v2.class) {
                        @Override
                        public void onSuccess(HudongResponse_v2 response) {
                            super.onSuccess(response);
                            // A status other than exactly "ok" (case-sensitive) is dropped without
                            // telling the view, the same acceptance test loadHudong uses.
                            if(response != null && "ok".equals(response.status) && response.data != null){
                                if (response.data.carousels != null && response.data.carousels.size() > 0) {
                                    view.showCarousels(response.data.carousels);
                                }
                                if (response.data.recommends != null && response.data.recommends.size() > 0) {
                                    view.showRecommends(response.data.recommends);
                                }
                                if (response.data.modulars != null && response.data.modulars.size() > 0) {
                                    view.showModulars(response.data.modulars);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            // On cancellation a network load runs with the same context and view,
                            // so the view still gets data and a hideLoading call from that
                            // request.
                            loadHudong(context,view);
                        }
                    });
        }
    }

    public void loadHudong(final Context context, final HudongView view) {
        if (context != null) {
            ApiClient.loadInteractHome(context, new ObjectResponseHandler<HudongResponse_v2>(HudongResponse_v2.class) {

                @Override
                public void onParsed(HudongResponse_v2 response) {
                    super.onParsed(response);
                    if (response != null
                            && "ok".equals(response.status) && response.data != null) {
                        // Only accepted responses are cached, and before the view is touched, so a
                        // failed or non-ok response never replaces the last good entry.
                        saveToCache(context,new Gson().toJson(response));
                        if (response.data.carousels != null && response.data.carousels.size() > 0) {
                            view.showCarousels(response.data.carousels);
                        }
                        if (response.data.recommends != null && response.data.recommends.size() > 0) {
                            view.showRecommends(response.data.recommends);
                        }
                        if (response.data.modulars != null && response.data.modulars.size() > 0) {
                            view.showModulars(response.data.modulars);
                        }
                    }
                }

                @Override
                public void onSuccess(String rawResult) {
                    super.onSuccess(rawResult);
                    Log.d(TAG, "onSuccess: " + rawResult);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // hideLoading is in onAfter rather than onParsed, so it does not depend on the
                    // response passing the status check.
                    view.hideLoading();
                }

            });
        }
    }
    /**
     * Uses the preferences file "com.belvenix.taiyuan.PRE", which LiveListModel also writes its
     * "live_list" entry into.
     */
    private void saveToCache(Context context,String cache) {
        // The stored JSON is the whole HudongResponse_v2, the same type the cached path's
        // ResponseCallback is built with.
        PrefsUtils.putString(context,"com.belvenix.taiyuan.PRE",cacheKey, cache);
    }
}
