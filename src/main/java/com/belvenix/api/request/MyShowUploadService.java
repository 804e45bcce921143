/*
 * Publishes a show item. Each attached video is uploaded first, with progress reported to a
 * MyShowItemView, and an "ok" upload result then triggers the post of the item itself. An item
 * with no videos is posted at once. loadCachedMyShow separately reads a stored draft item back
 * from its JSON form.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.contract.MyShowItemView;
import com.belvenix.entity.MyShowItem;
import com.belvenix.entity.UploadMyShowVideoResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.listener.ShakeMarker;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.Logger;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

public class MyShowUploadService {
  /**
   * response is the video upload result, or null when the item has no videos. It is passed to
   * postMyShow along with the item.
   */
  private void submitUpload(final Context context, String categoryId, MyShowItem item, UploadMyShowVideoResponse response, final MyShowItemView view) {
    ApiClient.postMyShow(context, item, categoryId, response, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
      @Override
      public void onBefore() {
        super.onBefore();
        view.showPublishState(true);
      }

      @Override
      public void onParsed(BaseResponse baseResponse) {
        super.onParsed(baseResponse);
        if (baseResponse != null) {
          // showLoading runs only on an exact "ok", but the server message is toasted for any
          // non-null response.
          if ("ok".equals(baseResponse.status)) {
            view.showLoading();
          }

          ToastUtils.show(context, baseResponse.message);
        }
      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        ToastUtils.show(context, R.string.my_show_upload_failure);
      }

      @Override
      public void onAfter() {
        super.onAfter();
        view.showPublishState(false);
      }
    });
  }

  /**
   * Uploads one video's path. An "ok" parse chains into submitUpload, so an item with two videos
   * gives two uploads and, if both succeed, two post requests.
   */
  private void uploadVideo(final Context context, final String categoryId, MyShowItem.MyShowVideo myShowVideo, final MyShowItem item, final MyShowItemView view) {
    ApiClient.uploadMyShowVideo(context, categoryId, item, myShowVideo.path, new ObjectResponseHandler<UploadMyShowVideoResponse>(UploadMyShowVideoResponse.class) {
      @Override
      public void onBefore() {
        super.onBefore();
        view.showUploadProgress(0, 1, context.getString(R.string.ugc_upload_video), new ShakeMarker() {});
      }

      @Override
      public void onParsed(UploadMyShowVideoResponse baseResponse) {
        // super.onParsed is skipped here. A null response or status is only logged, and the method
        // returns before progress is marked complete.
        if (baseResponse == null || baseResponse.status == null) {
          Logger.logInfo(DebugLog.getPrefix() + ",result：" + baseResponse);
          return;
        }
        if (baseResponse.status.equals("ok")) {
          submitUpload(context, categoryId, item, baseResponse, view);
        }
        // Reports 1 of 1 with a null marker whether or not the status was "ok".
        view.showUploadProgress(1, 1, context.getString(R.string.ugc_upload_video), null);
        ToastUtils.show(context, baseResponse.message);
      }

      @Override
      public void onProgress(long currentBytes, long totalBytes) {
        super.onProgress(currentBytes, totalBytes);
        view.showUploadProgress(currentBytes, totalBytes, context.getString(R.string.ugc_upload_video), new ShakeMarker() {});
      }

      @Override
      public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        BaseResponse response = JsonUtils.fromJson(jsonStr, BaseResponse.class);
        // The raw JSON is parsed again as a BaseResponse so that a "no" status is toasted here.
        // onParsed may toast the same message as well.
        if(response != null && "no".equals(response.status)){
          ToastUtils.show(context, response.message);
        }
        Logger.logInfo(DebugLog.getPrefix() + ", 上传视频：" + jsonStr);
      }
    });
  }

  /**
   * Nothing happens when item or context is null. A null or empty videoList leaves hasVideo false
   * and sends the item straight to submitUpload with a null upload response.
   */
  public void uploadMyShow(Context context, String categoryId, MyShowItem item, MyShowItemView myShowItemView) {
    if (item != null && context != null) {
      boolean hasVideo = false;
      if (item.videoList != null && item.videoList.size() > 0) {
        for (MyShowItem.MyShowVideo video : item.videoList) {
          uploadVideo(context, categoryId, video, item, myShowItemView);
        }
        hasVideo = true;
      }
      if (!hasVideo) {
        submitUpload(context, categoryId, item, null, myShowItemView);
      }
    }
  }

  /**
   * Returns null when the stored JSON is empty. Otherwise the JSON is parsed into a MyShowItem.
   */
  public MyShowItem loadCachedMyShow(Context context) {
    String json = PrefsUtils.getString(context, "com.belvenix.taiyuan.PRE", "CACHE_MY_SHOW");
    return StringUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, MyShowItem.class);
  }
}
