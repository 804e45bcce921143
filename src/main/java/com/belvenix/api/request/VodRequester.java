/*
 * Loads the VOD category list, trying the cache first. loadVodData runs TaskLauncher with a
 * ResponseCallback: onSuccess shows the typed result, and onCancel is the path that starts
 * fetchVodAndCache. That method requests the list from ApiClient, shows it, and writes the
 * response back to shared preferences as Gson JSON through saveVodJson. The stored copy is
 * replaced only after a parsed response that has data and a matching status, so a failed fetch
 * leaves the earlier copy in place.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.api.ResponseCallback;
import com.belvenix.api.TaskLauncher;
import com.belvenix.contract.VodListView;
import com.belvenix.entity.VodResponse;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.google.gson.Gson;

public class VodRequester {

    /**
     * 从缓存加载
     * 如果缓存为空，请求数据并缓存
     *
     * @param context
     * @param view
     */
    public void loadVodData(Context context, VodListView view) {
        if (context != null) {
            // Only onCancel starts a network request. A successful callback whose status does not
            // match, or whose data is null, shows nothing and does not fetch.
            TaskLauncher.execute(context, "", new ResponseCallback<VodResponse>(VodResponse.class) {
                @Override
                public void onSuccess(VodResponse requestResult) {
                    super.onSuccess(requestResult);
                    if (requestResult != null) {
                        if (requestResult.data != null) {
                            if ("".equals(requestResult.status)) {
                                view.showVodList(requestResult);
                            }
                        }
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    // Falls back to a network fetch with the same context and view.
                    fetchVodAndCache(context, view);
                }
            });
        }
    }

    /**
     * 请求并缓存数据
     *
     * @param context context
     * @param view    view
     */
    public void fetchVodAndCache(final Context context, final VodListView view) {
        ApiClient.loadVodCategories(context, new ObjectResponseHandler<VodResponse>(VodResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // hideRefresh runs before the request is sent, not once it completes.
                view.hideRefresh();
            }

            @Override
            public void onParsed(VodResponse response) {
                super.onParsed(response);
                if (response != null) {
                    if (response.data != null) {
                        if ("".equals(response.status)) {
                            // The view is updated before the cache write. The response is
                            // re-serialized with a new Gson instance, so what gets stored is
                            // Gson's output, not the raw body.
                            view.showVodList(response);
                            /* 缓存点播数据 */
                            saveVodJson(context, new Gson().toJson(response));
                        }
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter shows the empty view even after a list was shown, and onError separately
                // shows the no-more state; the view has to reconcile these calls.
                view.showEmptyView();
            }

            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                view.showNoMore();
            }
        });
    }

    /**
     * 将点播json字符串缓存至sp中
     *
     * @param context
     * @param json
     */
    private void saveVodJson(Context context, String json) {
        // Writes to the named preferences file under a fixed key, replacing any earlier cached
        // JSON.
        PrefsUtils.putString(context, "com.belvenix.taiyuan.PRE", "", json);
    }
}
