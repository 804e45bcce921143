/*
 * Loads the current user's forum feed and weibo notice replies into a MyReplyView. loadFeedbacks
 * surrounds its request with showEmptyReplies before and hideLoading after, and reports errors
 * through showLoadError. loadMyReplies only forwards the parsed response. Neither method inspects
 * the status, so success handling lives in the view.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.MyReplyView;
import com.belvenix.entity.FeedbackResponse;
import com.belvenix.entity.MyReplyResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class ReplyRequester {

    /**
     * 加载我的反馈列表数据
     *
     * @param context    context
     * @param myReplyView view
     */
    public void loadFeedbacks(Context context, final MyReplyView myReplyView) {
        // A null context skips the request, and no view callback fires; loadMyReplies has no such
        // guard.
        if (context != null) {
            ApiClient.loadForumFeed(context, new ObjectResponseHandler<FeedbackResponse>(FeedbackResponse.class) {
                @Override
                public void onBefore() {
                    super.onBefore();
                    myReplyView.showEmptyReplies();
                }

                @Override
                public void onParsed(FeedbackResponse response) {
                    super.onParsed(response);
                    myReplyView.showFeedbackResult(response);
                }

                @Override
                public void onError(String string) {
                    super.onError(string);
                    myReplyView.showLoadError();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    myReplyView.hideLoading();
                }
            });
        }
    }

    /**
     * 加载超级嗨聊回复列表
     * 微博回复
     *
     * @param context    context
     * @param myReplyView view
     */
    public void loadMyReplies(Context context, final MyReplyView myReplyView) {
        ApiClient.loadWeiboNotices(context, new ObjectResponseHandler<MyReplyResponse>(MyReplyResponse.class) {
            @Override
            public void onParsed(MyReplyResponse response) {
                super.onParsed(response);
                // This handler overrides neither onBefore, onAfter nor onError, so loading state
                // and failures of this request are not reported to the view.
                myReplyView.showMyReplies(response);
            }
        });
    }
}
