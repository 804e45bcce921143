/*
 * Forwards four feedback actions from a FeedbackDetailView to a FeedbackRequester: adding a
 * friend, replying, loading a detail page by page number and thread id, and loading a page by URL.
 * Each action adds the stored Context and passes the view for the result. bindUi is empty, so
 * nothing loads on populate.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.FeedbackRequester;
import com.belvenix.contract.FeedbackDetailPresenter;
import com.belvenix.contract.FeedbackDetailView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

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
        return new FeedbackDetailPresenter() {
            @Override
            public void addFriend(String userId) {
                model.addFriend(context, userId, feedbackDetailView);
            }

            @Override
            public void replyFeedback(String fid, String tid, String message) {
                // fid, tid and message go to replyFeedback in that order. Swapping fid and tid
                // would still compile because both are Strings, so the argument order must be
                // kept.
                model.replyFeedback(context, fid, tid, message, feedbackDetailView);
            }

            @Override
            public void loadFeedbackDetail(int page, String tid) {
                // page comes before tid here, and both pass through unchanged.
                model.loadFeedbackDetail(context, page, tid, feedbackDetailView);
            }

            @Override
            public void loadFeedbackPage(String url) {
                model.loadFeedbackPage(context, url, feedbackDetailView);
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
