/*
 * Forum-thread requests behind a feedback detail screen, all reporting to a FeedbackDetailView:
 * post a reply, send a friend request, and load a thread's detail either by thread id and page or
 * from a full url. Every parsed response goes to the view with no status check, so the view
 * decides what counts as success. The two detail loaders share one callback sequence:
 * showEmptyView before the request, the detail on parse, showLoadError on error, and hideLoading
 * in onAfter.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.FeedbackDetailView;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class FeedbackRequester {

    /**
     * 回复帖子
     *
     * @param context
     * @param fid
     * @param tid
     * @param message
     * @param view
     */
    public void replyFeedback(Context context, String fid, String tid, String message, final
    FeedbackDetailView view) {
        // The ReplyResponse reaches showReplyResult as parsed; nothing is checked here.
        ApiClient.replyForumThread(context, fid, tid, message, new ObjectResponseHandler<ReplyResponse>
                (ReplyResponse.class) {
            @Override
            public void onParsed(ReplyResponse response) {
                super.onParsed(response);
                view.showReplyResult(response);
            }
        });
    }

    /**
     * 请求加为好友
     *
     * @param context
     * @param uids
     * @param view
     */
    public void addFriend(Context context, String uids, final FeedbackDetailView view) {
        // uids is sent as one string, and the AddFriendResponse goes to the view without any
        // check.
        ApiClient.applyFriend(context, uids, new ObjectResponseHandler<AddFriendResponse>
                (AddFriendResponse.class) {
            @Override
            public void onParsed(AddFriendResponse response) {
                super.onParsed(response);
                view.showAddFriendResult(response);
            }
        });
    }

    /**
     * 请求反馈详情
     *
     * @param context  context
     * @param page     页码
     * @param tid      帖子id
     * @param view     回调接口
     */
    public void loadFeedbackDetail(final Context context, int page, String tid, final FeedbackDetailView view) {
        // ApiClient.loadForumThreadDetail takes tid before page, the reverse of this method's own
        // parameter order.
        ApiClient.loadForumThreadDetail(context, tid, page, new ObjectResponseHandler<FeedbackDetailResponse>(FeedbackDetailResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // The empty view is requested before the request starts; the parse or error
                // callback follows, and hideLoading in onAfter closes the sequence.
                view.showEmptyView();
            }

            @Override
            public void onParsed(FeedbackDetailResponse response) {
                super.onParsed(response);
                view.showFeedbackDetail(response);
            }

            @Override
            public void onError(String string) {
                super.onError(string);
                view.showLoadError();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                view.hideLoading();
            }
        });
    }

    /**
     * 请求反馈详情
     *
     * @param context activity
     * @param url     反馈页地址
     * @param view    回调接口
     */
    public void loadFeedbackPage(final Context context, String url, final FeedbackDetailView view) {
        // Same callback sequence as loadFeedbackDetail; only the source differs, a caller-supplied
        // url instead of a thread id and page.
        ApiClient.loadForumPage(context, url, new ObjectResponseHandler<FeedbackDetailResponse>(FeedbackDetailResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                view.showEmptyView();
            }

            @Override
            public void onParsed(FeedbackDetailResponse response) {
                super.onParsed(response);
                view.showFeedbackDetail(response);
            }

            @Override
            public void onError(String string) {
                super.onError(string);
                view.showLoadError();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                view.hideLoading();
            }
        });
    }
}
