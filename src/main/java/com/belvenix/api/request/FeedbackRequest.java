/*
 * Posts a feedback thread, with an optional image list, to a forum and mirrors the request
 * lifecycle onto a PostFeedbackView: the submitting state is set on in onBefore and off in
 * onAfter.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.entity.PostFeedbackResponse;
import com.belvenix.contract.PostFeedbackView;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.util.List;

public class FeedbackRequest {
    public void postFeedback(Context context, int forumId, String title, String content, String category, List<String> images, final PostFeedbackView view) {
        ObjectResponseHandler feedbackHandler = new ObjectResponseHandler<PostFeedbackResponse>(PostFeedbackResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                view.showSubmitState(true);
            }

            @Override
            public void onParsed(PostFeedbackResponse info) {
                super.onParsed(info);
                // The parsed response is handed over without a null or status check, so the view
                // decides what success and failure look like.
                view.showPostResult(info);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                view.showSubmitState(false);
            }
        };
        ApiClient.postForumThread(context, forumId, title, content, category, images, feedbackHandler);
    }
}
