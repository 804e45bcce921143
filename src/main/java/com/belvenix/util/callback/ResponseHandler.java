/*
 * Callback base for HttpClient2 requests. Only onSuccess must be implemented. onError logs
 * non-null messages, and the other hooks do nothing by default.
 */
package com.belvenix.util.callback;

import com.belvenix.util.Logger;

public abstract class ResponseHandler {

    public void onBefore() {
    }

    public abstract void onSuccess(String result);

    public void onError(String error) {
        if (error != null) {
            Logger.logInfoWithTag("BaseResponseHandler",error);
        }
    }

    public void onProgress(long step, long total) {

    }

    public void onAfter() {

    }
}
