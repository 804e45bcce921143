/*
 * Uses the same two-source pattern as HudongModel, here for the live list. loadLiveListCached
 * gives TaskLauncher the "live_list" key and falls back to loadLiveList if that task is cancelled.
 * loadLiveList saves each accepted response as JSON under that key before showing it. A response
 * is accepted only with status exactly "ok" and non-null data. The recommendation, TV and radio
 * lists then each reach the view only if non-empty.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.api.ResponseCallback;
import com.belvenix.api.TaskLauncher;
import com.belvenix.contract.LiveDataView;
import com.belvenix.entity.LiveDataResponse;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.google.gson.Gson;

public class LiveListModel {

    public void loadLiveListCached(final Activity activity, final LiveDataView view) {
        if (activity != null) {
            // This literal must match the key in saveLiveList. The preferences file is shared with
            // HudongModel, so it must also stay distinct from that model's key.
            TaskLauncher.execute(activity, "live_list",
                    new ResponseCallback<LiveDataResponse>(LiveDataResponse.class) {
                        @Override
                        public void onSuccess(LiveDataResponse response) {
                            super.onSuccess(response);
                            if(response != null && "ok".equals(response.status) && response.data != null){
                                if (response.data.recom != null && response.data.recom.size() > 0) {
                                    view.showRecommendations(response.data.recom);
                                }
                                if(response.data.tv != null && response.data.tv.size() > 0){
                                    view.showTvChannels(response.data.tv);
                                }
                                if(response.data.radio != null && response.data.radio.size() > 0){
                                    view.showRadioChannels(response.data.radio);
                                }
                            }
                        }

                        @Override
                        public void handleResponse(String s) {
                            super.handleResponse(s);
                            // After the superclass handles the raw string, it is logged at error
                            // level through the orhanobut Logger.
                            com.orhanobut.logger.Logger.e(s, new Object[0]);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            // On cancellation a network load runs for the same activity and view.
                            loadLiveList(activity,view);
                        }
                    });
        }
    }

    public void loadLiveList(final Activity activity, final LiveDataView view) {
        if (activity != null) {
            ApiClient.loadLiveList(activity, new ObjectResponseHandler<LiveDataResponse>(LiveDataResponse.class) {

                @Override
                public void onParsed(LiveDataResponse response) {
                    super.onParsed(response);
                    if (response != null
                            && "ok".equals(response.status) && response.data != null) {
                        // Only accepted responses are saved, and before the view is updated, so a
                        // failed load leaves the previous cache entry in place.
                        saveLiveList(activity,new Gson().toJson(response));
                        if (response.data.recom != null && response.data.recom.size() > 0) {
                            view.showRecommendations(response.data.recom);
                        }
                        if(response.data.tv != null && response.data.tv.size() > 0){
                            view.showTvChannels(response.data.tv);
                        }
                        if(response.data.radio != null && response.data.radio.size() > 0){
                            view.showRadioChannels(response.data.radio);
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    view.showLoading();
                }
            });
        }
    }

    private void saveLiveList(Context context,String cache) {
        // Stores the full LiveDataResponse JSON, the type the cached path's ResponseCallback is
        // built with.
        PrefsUtils.putString(context,"com.belvenix.taiyuan.PRE","live_list", cache);
    }
}
