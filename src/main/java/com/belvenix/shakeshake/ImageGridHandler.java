/*
 * Handler the image grid messages: it acts only on ImageGridAdapter.MSG_MAX_SELECTED, showing a
 * toast with the MAX_SELECT limit, and ignores every other message.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvenix.util.AppUtils;
import com.belvenix.wheel.adapter.ImageGridAdapter;

/**
 * 图片网格的消息：选满后再选时提示最多能选几张。
 */
final class ImageGridHandler extends Handler {

    private final ImageGridActivity activity;

    ImageGridHandler(ImageGridActivity activity) {
        // Bound to the main looper, so the toast runs on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ImageGridAdapter.MSG_MAX_SELECTED) {
            AppUtils.showToast(activity, "最多选择" + ImageGridAdapter.MAX_SELECT + "张图片");
        }
    }
}
