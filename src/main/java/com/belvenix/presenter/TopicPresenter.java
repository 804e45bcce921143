/*
 * Loads a feedback history list for a FeedbackHistoryView through a FeedbackListRequester, keyed
 * by a mobile number and a feedback type. It uses the stored Context and reports to the view.
 * bindUi is empty, so no list loads on populate.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.FeedbackListRequester;
import com.belvenix.contract.FeedbackHistoryPresenter;
import com.belvenix.contract.FeedbackHistoryView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class TopicPresenter extends Presenter {

    private Context context;
    private FeedbackListRequester model;

    public TopicPresenter(FeedbackHistoryView displayer, Context c) {
        super(displayer);
        context = c;
        model = new FeedbackListRequester();
    }

    protected void bindUi(FeedbackHistoryView wallPagerView) {

    }

    protected FeedbackHistoryPresenter createCallback(final FeedbackHistoryView wallPagerView) {
        return new FeedbackHistoryPresenter() {
            @Override
            public void loadHistory(String mobile, int feedbackType) {
                // mobile and feedbackType pass through unchanged, with no check here for an empty
                // mobile.
                model.loadFeedbackList(context, mobile, feedbackType, wallPagerView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        // The BaseUi must be a FeedbackHistoryView, or this cast fails.
        return createCallback((FeedbackHistoryView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((FeedbackHistoryView) baseUi);
    }
}
