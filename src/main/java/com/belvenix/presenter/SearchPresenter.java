package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.FeedbackRequester;
import com.belvenix.contract.FeedbackDetailPresenter;
import com.belvenix.contract.FeedbackDetailView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

/**
 * Forwards FeedbackDetailView actions to FeedbackRequester with the Context from construction.
 */
public class SearchPresenter extends Presenter {


    private Context context;
    private FeedbackRequester model;

    public SearchPresenter(FeedbackDetailView displayer, Context c) {
        super(displayer);
        context = c;
        model = new FeedbackRequester();
    }

    protected void bindUi(FeedbackDetailView feedbackDetailView) {

    }

    protected FeedbackDetailPresenter createCallback(final FeedbackDetailView feedbackDetailView) {
        // The callbacks map to request methods as follows: loadFeedbackDetail to addFriend,
        // addFriend to replyFeedback, replyFeedback to loadFeedbackDetail, and deleteFeedback to
        // loadFeedbackDetailByCode. Keep both sides in step when renaming.
        return new FeedbackDetailPresenter() {
            @Override
            public void loadFeedbackDetail(String code) {
                model.addFriend(context, code, feedbackDetailView);
            }

            @Override
            public void addFriend(String code, String tel, String body) {
                model.replyFeedback(context, code, tel, body, feedbackDetailView);
            }

            @Override
            public void replyFeedback(int pageIndex, String code) {
                model.loadFeedbackDetail(context, pageIndex, code, feedbackDetailView);
            }

            @Override
            public void deleteFeedback(String code) {
                model.loadFeedbackDetailByCode(context, code, feedbackDetailView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((FeedbackDetailView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((FeedbackDetailView) baseUi);
    }
}
