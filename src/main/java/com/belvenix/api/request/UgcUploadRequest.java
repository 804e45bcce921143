/*
 * Publishes user-generated content in one or two stages. uploadUgcItem uploads each video media
 * item first and submits the post from that upload's ok reply, with the upload result attached, or
 * submits at once when there is no video. Upload progress and publish state go to the same
 * UgcView. uploadedBytes is shared between an upload's progress and completion callbacks, and
 * loadCachedUgc reads a stored UgcItem back from preferences as JSON.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.entity.UgcItem;
import com.belvenix.entity.UploadUgcVideoResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.listener.ShakeMarker;
import com.belvenix.contract.UgcView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.Logger;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

public class UgcUploadRequest {

    /**
     * Holds the last non-zero total byte count from onProgress so the completion update can show a
     * full bar; every upload started from this instance shares it.
     */
    private long uploadedBytes = 0;

    /**
     * 获取缓存的ugc
     */
    public UgcItem loadCachedUgc(Context cxt) {
        String json = PrefsUtils.getString(cxt, "com.belvenix.taiyuan.PRE", "CACHE_UGC");
        // No stored JSON yields null rather than an empty item.
        if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            return JsonUtils.fromJson(json, UgcItem.class);
        }
    }

    /**
     * 上报ugc
     */
    public void submitUgc(final Context context, final UgcItem ugcItem, UploadUgcVideoResponse videoResponse, final UgcView view) {
        ObjectResponseHandler ugcHandler = new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                view.showPublishState(true);
            }

            @Override
            public void onParsed(BaseResponse result) {
                super.onParsed(result);
                if (result == null) {
                    return;
                }
                // showLoading is called only on ok, while the server message is toasted either
                // way.
                if ("ok".equals(result.status)) {
                    view.showLoading();
                }
                ToastUtils.show(context, result.message);
            }

            @Override
            public void onError(String content) {
                super.onError(content);
                ToastUtils.show(context, R.string.ugc_upload_failure);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                view.showPublishState(false);
            }

        };
        ApiClient.postUgc(context, ugcItem, videoResponse, ugcHandler);
    }

    /**
     * 上传一个媒体（视频）
     */
    public void uploadVideo(final Context context, final UgcItem.UgcMedia ugcMedia, final UgcItem ugcItem, final UgcView view) {
        ObjectResponseHandler ugcHandler = new ObjectResponseHandler<UploadUgcVideoResponse>(UploadUgcVideoResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // Progress starts at 0 of 1 so the bar appears before any byte counts arrive.
                view.showUploadProgress(0, 1, context.getString(R.string.ugc_upload_video), new ShakeMarker() {
                });
            }

            @Override
            public void onParsed(UploadUgcVideoResponse result) {
                if (result == null || result.status == null) {
                    Logger.logInfo(DebugLog.getCallerInfo() + ",result：" + result);
                    return;
                }
                // ok:成功，no:失败
                if ("ok".equals(result.status)) {
                    // The submit is chained from here, so a failed or non-ok upload never
                    // publishes the post.
                    submitUgc(context, ugcItem, result, view);
                }
                ToastUtils.show(context, result.message);
                // Example: after onProgress(512, 2048), uploadedBytes is 2048, so completion shows
                // 2048 of 2048.
                view.showUploadProgress(uploadedBytes, uploadedBytes, context.getString(R.string.ugc_upload_video), null);
            }

            @Override
            public void onProgress(long loadedBytes, long totalBytes) {
                super.onProgress(loadedBytes, totalBytes);
                // Zero totals are skipped so an update without a known size cannot reset the value
                // stored from earlier updates.
                if (totalBytes != 0) {
                    uploadedBytes = totalBytes;
                }
                view.showUploadProgress(loadedBytes, totalBytes, context.getString(R.string.ugc_upload_video), new ShakeMarker() {
                });
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The raw body is parsed separately as BaseResponse so a "no" status message is
                // toasted from onSuccess.
                BaseResponse base = JsonUtils.fromJson(content, BaseResponse.class);
                if (base != null && "no".equals(base.status)) {
                    ToastUtils.show(context, base.message);
                }
                Logger.logInfo(DebugLog.getCallerInfo() + ", 上传视频：" + content);
            }
        };
        ApiClient.uploadUgcVideo(context, ugcMedia.path, ugcHandler);
    }

    /**
     * 先上传媒体（视频），再上报；没有视频时直接上报
     */
    public void uploadUgcItem(final Context cxt, final UgcItem ugcItem, final UgcView view) {
        if (ugcItem == null || cxt == null) {
            return;
        }
        boolean hasMedia = false;
        if (null != ugcItem.medialist && ugcItem.medialist.size() > 0) {
            for (UgcItem.UgcMedia media : ugcItem.medialist) {
                // Media type 0 is treated as video; each such item is uploaded on its own, and
                // each ok upload triggers its own submitUgc call.
                if (media.type == 0) {
                    hasMedia = true;
                    uploadVideo(cxt, media, ugcItem, view);
                }
            }
        }
        // Without any type-0 media, the post is submitted with no upload result.
        if (!hasMedia) {
            submitUgc(cxt, ugcItem, null, view);
        }
    }


}
