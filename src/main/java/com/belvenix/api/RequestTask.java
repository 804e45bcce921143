/*
 * Serves as the cache-first step of a request. The background read goes through PrefsUtils under a
 * fixed preferences name, and every callback runs on the main thread through AsyncTask.
 */
package com.belvenix.api;

import android.content.Context;
import android.os.AsyncTask;

import com.belvenix.util.PrefsUtils;

/**
 * 读取本地缓存的任务：后台读出 key 对应的 JSON，有则交给 handleResponse，
 * 然后 onCancel（调用方在此转去联网获取），最后 onFinish。
 */
public class RequestTask extends AsyncTask<Void, Void, String> {

    private final ResponseCallback callback;
    private final String key;
    private final Context context;

    public RequestTask(ResponseCallback callback, String key, Context context) {
        this.callback = callback;
        this.key = key;
        // Only the application context is kept, so a running task does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(Void... params) {
        return PrefsUtils.getString(context, "com.belvenix.taiyuan.PRE", key);
    }

    @Override
    protected void onPostExecute(String json) {
        // An absent or empty value skips handleResponse, yet onCancel and onFinish still run, so
        // the caller always moves on.
        if (json != null && json.length() > 0) {
            callback.handleResponse(json);
        }
        callback.onCancel();
        callback.onFinish();
    }
}
