/*
 * Wraps the ApiClient calls behind a show's detail screen (comments, likes, liked state, friend
 * request, reply and the detail itself) and sends each parsed response to the matching
 * MyShowDetailView method. Each method builds its own ObjectResponseHandler, so calls share no
 * state beyond the log tag. Only loadShowDetail drives a loading state, checks a status or reacts
 * to errors.
 */
package com.belvenix.api.request;

import android.content.Context;
import android.util.Log;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.MyShowDetailView;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.MyShowCommentListResponse;
import com.belvenix.entity.MyShowDetailResponse;
import com.belvenix.entity.MyShowLikeListResponse;
import com.belvenix.entity.MyShowReplyResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

public class MyShowInteractionService {
  /**
   * Log tag built from the class's simple name and used by replyToComment's onSuccess.
   */
  private static final String TAG = MyShowInteractionService.class.getSimpleName();

  /**
   * page and tid go straight to ApiClient, and the parsed list reaches showComments with no null
   * or status check.
   */
  public void loadComments(final Context context, int page, String tid, final MyShowDetailView view) {
    ApiClient.loadMyShowComments(context, page, tid, new ObjectResponseHandler<MyShowCommentListResponse>(MyShowCommentListResponse.class) {
      @Override
      public void onParsed(MyShowCommentListResponse myShowCommentListResponse) {
        super.onParsed(myShowCommentListResponse);
        view.showComments(myShowCommentListResponse);
      }
    });
  }

  public void loadLikes(final Context context, int page, String tid, final MyShowDetailView view) {
    ApiClient.loadMyShowLikes(context, page, tid, new ObjectResponseHandler<MyShowLikeListResponse>(MyShowLikeListResponse.class) {
      @Override
      public void onParsed(MyShowLikeListResponse myShowLikeListResponse) {
        super.onParsed(myShowLikeListResponse);
        view.showLikes(myShowLikeListResponse);
      }
    });
  }

  public void addFriend(final Context context, String userId, final MyShowDetailView view) {
    ApiClient.applyFriend(context, userId, new ObjectResponseHandler<AddFriendResponse>(AddFriendResponse.class) {
      @Override
      public void onParsed(AddFriendResponse addFriendResponse) {
        super.onParsed(addFriendResponse);
        view.showAddFriendResult(addFriendResponse);
      }
    });
  }

  /**
   * fid and tid are passed to likeMyShow in that order. The raw BaseResponse goes to
   * showLikeResult, so the view reads the status itself.
   */
  public void likeShow(final Context context, String fid, String tid, final MyShowDetailView view) {
    ApiClient.likeMyShow(context, fid, tid, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
      @Override
      public void onParsed(BaseResponse baseResponse) {
        super.onParsed(baseResponse);
        view.showLikeResult(baseResponse);
      }
    });
  }

  public void replyToComment(final Context context, String replyTo, String fid, String tid, String message, final MyShowDetailView view) {
    ApiClient.replyMyShow(context, replyTo, fid, tid, message, new ObjectResponseHandler<MyShowReplyResponse>(MyShowReplyResponse.class) {
      @Override
      public void onParsed(MyShowReplyResponse myShowReplyResponse) {
        super.onParsed(myShowReplyResponse);
        view.showReplyResult(myShowReplyResponse);
      }

      // Logs the raw JSON at debug level after the base handler has seen it. The view is driven
      // only from onParsed.
      @Override
      public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        Log.d(TAG, "onSuccess: " + jsonStr);
      }
    });
  }

  public void checkLiked(final Context context, String tid, final MyShowDetailView view) {
    ApiClient.checkMyShowLiked(context, tid, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
      @Override
      public void onParsed(BaseResponse baseResponse) {
        super.onParsed(baseResponse);
        view.showLikedState(baseResponse);
      }
    });
  }

  /**
   * showLoading is raised in onBefore, and in this handler hideLoading is reached only from
   * onError. Nothing here hides the loading state after a parsed response.
   */
  public void loadShowDetail(final Context context, String url, final MyShowDetailView view) {
    ApiClient.loadMyShowDetail(context, url, new ObjectResponseHandler<MyShowDetailResponse>(MyShowDetailResponse.class) {
      @Override
      public void onBefore() {
        super.onBefore();
        view.showLoading();
      }

      @Override
      public void onParsed(MyShowDetailResponse myShowDetailResponse) {
        super.onParsed(myShowDetailResponse);
        // Only an exact, case-sensitive "ok" shows the data. A null response, a null status or
        // another value such as "OK" leaves the view untouched.
        if (myShowDetailResponse != null && myShowDetailResponse.status != null) {
          if ("ok".equals(myShowDetailResponse.status)) {
            view.showDetail(myShowDetailResponse.data);
          }

        }
      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        view.hideLoading();
      }
    });
  }

}
