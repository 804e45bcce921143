/*
 * Loads one page of system notices and routes the handler callbacks to a SysMsgView: the parsed
 * response, null or not, goes to showSysMessages, an error shows the empty view, and onAfter calls
 * showLoadError.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.entity.SysMSGResponse;
import com.belvenix.contract.SysMsgView;
import com.belvenix.util.callback.ObjectResponseHandler;

public class SysMsgRequest {
    public void fetchSysMessages(Context context, int page, final SysMsgView view) {
        // A null context returns before any request, so no view method is called.
        if (context == null) {
            return;
        }
        ObjectResponseHandler sysMsgHandler = new ObjectResponseHandler<SysMSGResponse>(SysMSGResponse.class) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
            }

            @Override
            public void onParsed(SysMSGResponse result) {
                super.onParsed(result);
                view.showSysMessages(result);
            }

            @Override
            public void onError(String content) {
                super.onError(content);
                view.showEmptyView();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                view.showLoadError();
            }
        };
        ApiClient.loadNotices(context, page, sysMsgHandler);
    }
}
