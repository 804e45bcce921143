/*
 * Requests the program list of one channel and passes it to a ProgramListView only when the
 * response is non-null with status exactly "ok"; null, failed or non-ok replies leave the view
 * untouched, since no error or lifecycle callback is overridden.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.entity.ProgramListResponse;
import com.belvenix.contract.ProgramListView;
import com.belvenix.util.callback.ObjectResponseHandler;

public class ProgramListRequest {
    public void fetchProgramList(Context context, String channelId, final ProgramListView view) {
        ObjectResponseHandler programListHandler = new ObjectResponseHandler<ProgramListResponse>(ProgramListResponse.class) {
            @Override
            public void onParsed(ProgramListResponse result) {
                super.onParsed(result);
                if (result != null && "ok".equals(result.status)) {
                    view.showPrograms(result);
                }
            }

        };
        ApiClient.loadProgramList(context, channelId, programListHandler);
    }
}
