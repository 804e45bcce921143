/*
 * Drives a MyReplyView through a ReplyRequester. Populating the UI calls loadFeedbacks at once.
 * The callback's loadMyReplies calls a different requester method, also named loadMyReplies. Both
 * calls get the stored Context and the view.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.ReplyRequester;
import com.belvenix.contract.MyReplyPresenter;
import com.belvenix.contract.MyReplyView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class BlockPresenter extends Presenter {


    private ReplyRequester model;
    private Context context;

    public BlockPresenter(MyReplyView displayer, Context c) {
        super(displayer);
        model = new ReplyRequester();
        context = c;
    }

    /**
     * This runs on every populateUi call, so each repopulation issues loadFeedbacks again.
     */
    protected void bindUi(MyReplyView feedHistoryView) {
        model.loadFeedbacks(context, feedHistoryView);
    }

    protected MyReplyPresenter createCallback(final MyReplyView feedHistoryView) {
        return new MyReplyPresenter() {
            @Override
            public void loadMyReplies() {
                model.loadMyReplies(context, feedHistoryView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        // A BaseUi that is not a MyReplyView fails this cast.
        return createCallback((MyReplyView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MyReplyView) baseUi);
    }
}
