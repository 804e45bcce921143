/*
 * Loads the user's mail addresses and hands them to an AddressView; a null Context means no
 * request is made. The parsed response is dispatched on its status string: "ok" with data shows
 * the list, "no" shows a toast, and any other value is ignored.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.entity.AddressResponse;
import com.belvenix.contract.AddressView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.Logger;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

public class AddressRequest {
    public void fetchAddress(final Context context, final AddressView view) {
        final Context mContext = context;
        if (mContext != null) {
            ApiClient.loadMailAddress(mContext, new ObjectResponseHandler<AddressResponse>(AddressResponse.class) {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Logger.logInfo(DebugLog.getCallerInfo() + "获取收货地址：" + content);
                }

                @Override
                public void onParsed(AddressResponse result) {
                    // The null status check must come before the switch, because switching on a
                    // null String throws NullPointerException.
                    if (result == null || result.status == null) {
                        Logger.logInfo(DebugLog.getCallerInfo() + ",result：" + result);
                        return;
                    }
                    // ok:成功，no:失败
                    switch (result.status) {
                        case "ok":
                            if (result.data != null) {
                                view.showAddresses(result.data);
                            }
                            break;
                        case "no":
                            // The toast displays the status text itself, not the server message.
                            ToastUtils.show(mContext, result.status);
                            break;
                    }

                }
            });
        }
    }
}
