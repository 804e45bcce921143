/*
 * Sends chat history and message requests to a ChatRequester. Unlike most presenters here, each
 * callback method receives its own Context and ChatView. Results therefore go to the view the
 * caller passes, not the one bound when the callback was created.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.ChatRequester;
import com.belvenix.contract.ChatPresenter;
import com.belvenix.contract.ChatView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ReplyPresenter extends Presenter {

    private ChatRequester model;
    private Context context;

    public ReplyPresenter(Context activity, ChatView displayer) {
        super(displayer);
        model = new ChatRequester();
        context = activity;
    }

    protected void bindUi(ChatView chatView) {
    }

    protected ChatPresenter createCallback(final ChatView chatView) {
        return new ChatPresenter() {
            @Override
            public void loadChatMessages(Context context, int page, String toUid, ChatView chatView) {
                model.loadChatHistory(context, page, toUid, chatView);
            }

            @Override
            public void sendChatMessage(Context context, String toUid, String message, ChatView chatView) {
                // The same shadowing applies here. toUid and message are sent with the caller's
                // context and view.
                model.sendChatMessage(context, toUid, message, chatView);
            }


        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((ChatView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((ChatView) baseUi);
    }
}
