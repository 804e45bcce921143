/*
 * Drives the notice list. One call loads a page of notices into a NoticeListView. Two others
 * accept or refuse a friend request identified by uid and nid, each showing a LoadingHelper in
 * onBefore and hiding it in onAfter. Both of these cast the context they are given to Activity, so
 * it must be one.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.NoticeListView;
import com.belvenix.entity.MyNoticeResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

public class NoticeService {
  public void loadMyNotices(final Context context, final int page, final NoticeListView view) {
    ApiClient.loadNoticeDetail(context, page, new ObjectResponseHandler<MyNoticeResponse>(MyNoticeResponse.class) {
      @Override
      public void onParsed(MyNoticeResponse myNoticeResponse) {
        super.onParsed(myNoticeResponse);
        // Notices are shown only when the response, its status and its data are all non-null. The
        // status value itself is never compared.
        if (myNoticeResponse != null && myNoticeResponse.status != null) {
          if (myNoticeResponse.data != null) {
            view.showNotices(myNoticeResponse.data);
          }

        }
      }

      // On error the view receives showLoading, and no other error handling happens here.
      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        view.showLoading();
      }

      @Override
      public void onAfter() {
        super.onAfter();
        view.hideLoading();
      }
    });
  }

  /**
   * The position passed in is echoed to showAccepted on an exact "ok". Any other status toasts the
   * server message, and a request error toasts errorMsg.
   */
  public void acceptFriend(final Context context, String uid, String nid, final int position, final NoticeListView view) {
    ApiClient.addFriend(context, uid, nid, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
      @Override
      public void onBefore() {
        super.onBefore();
        // If a non-Activity Context is passed, this cast throws ClassCastException before the
        // request has any result.
        LoadingHelper.of((Activity) context).show();
      }

      @Override
      public void onParsed(BaseResponse data) {
        super.onParsed(data);
        // A null response or null status does nothing: no view call and no toast. A status such as
        // "OK" differs from "ok" and takes the toast branch.
        if (data != null && data.status != null) {
          if ("ok".equals(data.status)) {
            view.showAccepted(position);
          } else {
            ToastUtils.show(context, data.message);
          }
        }

      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        // The handler's errorMsg is shown as the toast text unchanged.
        ToastUtils.show(context, errorMsg);
      }

      @Override
      public void onAfter() {
        super.onAfter();
        LoadingHelper.of((Activity) context).hide();
      }
    });
  }

  /**
   * Same shape as acceptFriend. On an exact "ok" the position passed in is handed back through
   * showRefused.
   */
  public void refuseFriend(final Context context, String uid, String nid, final int position, final NoticeListView view) {
    ApiClient.refuseFriend(context, uid, nid, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
      @Override
      public void onBefore() {
        super.onBefore();
        // Same Activity cast and loading overlay as in acceptFriend.
        LoadingHelper.of((Activity) context).show();
      }

      @Override
      public void onParsed(BaseResponse data) {
        super.onParsed(data);
        if (data != null && data.status != null) {
          if ("ok".equals(data.status)) {
            view.showRefused(position);
          } else {
            ToastUtils.show(context, data.message);
          }
        }

      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        ToastUtils.show(context, errorMsg);
      }

      @Override
      public void onAfter() {
        super.onAfter();
        LoadingHelper.of((Activity) context).hide();
      }
    });
  }

}
