/*
 * Sends GET, POST, PUT and multipart upload requests through OkHttpUtils and reports their
 * lifecycle to a ResponseHandler. Each public method first runs checkNetwork, which aborts and
 * notifies the handler when no network is available. It then rewrites the URL through
 * HttpHelper.routed, attaches the headers from commonHeaders, tags the request with the context
 * and executes it with a callback from createCallback. The toast throttle timestamp is static and
 * shared by all requests.
 */
package com.belvenix.util.callback;

import android.content.Context;

import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.util.NetworkUtil;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.orhanobut.logger.Logger;
import com.vd.util.HttpHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

public class HttpClient2 {
    /**
     * Time in milliseconds of the last offline toast. It starts at 0, so the first offline call
     * always shows a toast.
     */
    private static long lastToastTime = 0;

    /**
     * Forwards the library's StringCallback events to the handler's onBefore, onProgress,
     * onSuccess, onError and onAfter. Each forward is skipped when handler is null, and onError
     * receives only the exception message.
     */
    private static StringCallback createCallback(final ResponseHandler handler) {
        return new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (handler != null) {
                    handler.onError(e.getMessage());
                }
            }

            public void handleResponse(String response, int id) {
                if (handler != null) {
                    // The handler sees the body before it is logged, and nothing is logged when
                    // handler is null.
                    handler.onSuccess(response);
                    Logger.e(response);
                    Logger.d((Object) response);

                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                if (handler != null) {
                    // progress is a fraction of total, so the product is the bytes sent so far.
                    // For example, 0.25 of 4000 gives a step of 1000, truncated by the cast.
                    handler.onProgress((long) (total * progress), total);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (handler != null) {
                    handler.onBefore();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (handler != null) {
                    handler.onAfter();
                }
            }
        };
    }

    public static void get(final Context ctx, String url,
                           HashMap<String, String> params, final ResponseHandler handler) {
        if (checkNetwork(handler)) {
            return;
        }
        url = HttpHelper.routed(url);
        // With a null ctx, the request is tagged with a fixed string and sent without a callback,
        // so handler gets no events from it. Timeouts are in milliseconds.
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .headers(commonHeaders())
                .tag(ctx == null ? "JHttpClient" : ctx)
                .build()
                .connTimeOut(10000L)
                .execute(ctx == null ? null : createCallback(handler));

    }

    public static void post(final Context ctx, String url,
                            HashMap<String, String> params, final ResponseHandler handler) {
        if (checkNetwork(handler)) {
            return;
        }
        url = HttpHelper.routed(url);
        OkHttpUtils
                .post()
                .url(url)
                .headers(commonHeaders())
                .params(params)
                .tag(ctx == null ? "JHttpClient" : ctx)
                .build()
                .connTimeOut(10000L)
                .execute(ctx == null ? null : createCallback(handler));
    }

    public static void put(final Context ctx, String url,
                           HashMap<String, String> params, final ResponseHandler handler) {
        if (checkNetwork(handler)) {
            return;
        }
        url = HttpHelper.routed(url);
        FormBody.Builder builder = new FormBody.Builder();
        // params must not be null here, because its keys are walked to build the form body that
        // PUT sends.
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        FormBody formBody = builder.build();

        OkHttpUtils
                .put()
                .url(url)
                .requestBody(formBody)
                .headers(commonHeaders())
                .tag(ctx == null ? "JHttpClient" : ctx)
                .build()
                .connTimeOut(10000L)
                .execute(ctx == null ? null : createCallback(handler));
    }

    public static void upload(final Context ctx, String url,
                              HashMap<String, String> params,
                              HashMap<String, String> fileList, ResponseHandler handler) {
        if (checkNetwork(handler)) {
            return;
        }
        url = HttpHelper.routed(url);
        // Every path is checked before any part is added. One missing file shows a toast and
        // returns without calling handler at all.
        for (String key : fileList.keySet()) {
            File file = new File(fileList.get(key));
            if (!file.exists()) {
                ToastUtils.showToast(MyApplication.getInstance(), "文件:" + fileList.get(key) + "不存在，请修改文件路径");
                return;
            }
        }

        PostFormBuilder builder = OkHttpUtils.post();
        for (String key : fileList.keySet()) {
            String path = fileList.get(key);
            // The part's file name is only the text from the last dot in the whole path. For
            // example, "/sdcard/a/photo.jpg" gives ".jpg", and a path with no dot gives an empty
            // name.
            builder.addFile(
                    key, path.lastIndexOf(".") < 0 ? ""
                            : path.substring(path.lastIndexOf(".")),
                    new File(path));
        }
        builder.params(params)
                .headers(commonHeaders())
                .url(url)
                .tag(ctx == null ? "JHttpClient" : ctx)
                .build()
                .connTimeOut(30000L)
                .execute(ctx == null ? null : createCallback(handler));
    }

    /**
     * A new map is built for each request. The Token header is added only while UserSession holds
     * an auth object, so logged-out requests carry only the two fixed headers.
     */
    private static Map<String, String> commonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Api-Version", "2.0");
        headers.put("Accept", "application/json");
        if (UserSession.getAuth() != null) {
            headers.put("Token", UserSession.getAuth().token);
        }
        return headers;
    }

    /**
     * Returns true when the caller must abort. When offline, the handler gets onError and then
     * onAfter, but never onBefore, and it gets them even when the caller's ctx is null.
     */
    private static boolean checkNetwork(ResponseHandler handler) {
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            if (handler != null) {
                handler.onError(MyApplication.getInstance().getString(R.string.error_network_unavailable_format));
                handler.onAfter();
            }
            long now = System.currentTimeMillis();
            // show the toast at most once every two seconds
            if (now - lastToastTime > 2000) {
                ToastUtils.showToast(MyApplication.getInstance(), R.string.error_network_unavailable_format);
                lastToastTime = now;
            }
            return true;
        }
        return false;
    }
}
