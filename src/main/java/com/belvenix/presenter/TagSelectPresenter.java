/*
 * Submits feedback from a PostFeedbackView through a FeedbackRequest, with the stored Context, and
 * the view receives the outcome. bindUi is empty, so nothing is sent on populate.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.FeedbackRequest;
import com.belvenix.contract.PostFeedbackPresenter;
import com.belvenix.contract.PostFeedbackView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.List;

public class TagSelectPresenter extends Presenter {

    private Context context;
    private FeedbackRequest model;

    public TagSelectPresenter(PostFeedbackView displayer, Context c) {
        super(displayer);
        context = c;
        model = new FeedbackRequest();
    }

    protected void bindUi(PostFeedbackView wallPagerView) {

    }

    protected PostFeedbackPresenter createCallback(final PostFeedbackView wallPagerView) {
        return new PostFeedbackPresenter() {
            @Override
            public void postFeedback(int type, String mobile, String content, String address, List<String> imgList) {
                // All five values reach postFeedback unchanged. This layer passes the same imgList
                // reference and does no null or empty check on it.
                model.postFeedback(context, type, mobile, content, address, imgList, wallPagerView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((PostFeedbackView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((PostFeedbackView) baseUi);
    }

}
