/*
 * Chat requests that fetch a page of history with another user and send a message to that user,
 * both handing results to a ChatView. Both methods skip the request entirely when context or view
 * is null. The second argument of showChatMessages tells the two sources apart: 0 for a loaded
 * history page and 1 for a newly sent message.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.ChatView;
import com.belvenix.entity.ChatResponse;
import com.belvenix.entity.SendMessageResponse;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

public class ChatRequester {

    /**
     * 加载消息列表
     *
     * @param context context
     * @param page    页码
     * @param toUid   用户id
     */
    public void loadChatHistory(Context context, int page, String toUid, ChatView view) {

        if (context != null && view != null) {
            ApiClient.loadChatList(context, page, toUid, new ObjectResponseHandler<ChatResponse>(ChatResponse.class) {
                @Override
                public void onParsed(ChatResponse response) {
                    super.onParsed(response);
                    if (response != null) {
                        if (response.status != null) {
                            if (response.data != null) {
                                // A missing or empty list leaves the view untouched, apart from
                                // the onAfter call. The status here is only checked for null,
                                // never compared.
                                if (response.data.size() > 0) {
                                    view.showChatMessages(response.data, 0);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // showLoading runs from onAfter, once the request has finished, whatever the
                    // parse produced.
                    view.showLoading();
                }
            });
        }
    }

    /**
     * 发送消息
     *
     * @param context context
     * @param toUid   用户id
     * @param content 内容
     */
    public void sendChatMessage(Context context, String toUid, String content, ChatView view) {

        if (context != null && view != null) {
            ApiClient.sendMessage(context, toUid, content, new ObjectResponseHandler<SendMessageResponse>(SendMessageResponse.class) {
                @Override
                public void onBefore() {
                    super.onBefore();
                    // The cast requires context to be an Activity, both for show here and for hide
                    // in onAfter.
                    LoadingHelper.get((Activity) context).show();
                }

                @Override
                public void onParsed(SendMessageResponse response) {
                    super.onParsed(response);
                    if (response != null) {
                        if (response.status != null) {
                            if (response.data != null) {
                                // When data is present but the status differs, the server message
                                // is toasted instead. Null data skips both branches.
                                if (response.status.equals("")) {
                                    view.showChatMessages(response.data, 1);
                                } else {
                                    ToastUtils.show(context, response.message);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    LoadingHelper.get((Activity) context).hide();
                }
            });
        }
    }
}
