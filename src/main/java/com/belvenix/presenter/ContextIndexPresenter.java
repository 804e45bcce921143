/*
 * Loads feedback pages for a FeedbackListView through one FeedbackService. Nothing is fetched at
 * bind time. The view asks for a page through the callback, and the service is given the stored
 * context, the page and the view.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.FeedbackService;
import com.belvenix.contract.FeedbackListPresenter;
import com.belvenix.contract.FeedbackListView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextIndexPresenter extends Presenter {

    private Context context;

    private FeedbackService model;

    public ContextIndexPresenter(FeedbackListView feedbackListView, Context context) {
        super(feedbackListView);
        this.context = context;
        model = new FeedbackService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((FeedbackListView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((FeedbackListView) baseUi);
    }

    protected void bindUi(FeedbackListView view) {
    }

    protected FeedbackListPresenter createCallback(final FeedbackListView view) {
        return new FeedbackListPresenter() {
            @Override
            public void loadFeedbackPage(int page) {
                // The page number goes to the service unchanged, with no range check made here.
                model.loadFeedbackList(context, page, view);
            }
        };
    }
}
