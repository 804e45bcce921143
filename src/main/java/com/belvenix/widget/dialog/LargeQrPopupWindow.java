/*
 * Shows a full-screen, focusable popup holding a QR code for content that is rendered at 800 by
 * 800 pixels. A background thread decodes the launcher icon, passes it with the trimmed content to
 * QrCodeUtil, and hands the result back to the UI thread to set on the image. Until that finishes,
 * the image view shows whatever the layout gives it. Tapping the image dismisses the popup.
 */
package com.belvenix.widget.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvenix.android.R;
import com.belvenix.util.QrCodeUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class LargeQrPopupWindow extends PopupWindow {

    public LargeQrPopupWindow(final Activity activity, final String content) {
        super(activity);
        // Inflated without attaching to a parent, since the popup owns the view.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_large_qr, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop);
        // An ARGB backdrop: black at alpha 0xcc, about 80 percent opaque.
        setBackgroundDrawable(new ColorDrawable(0xcc000000));
        // Declared final so the click listener and the background thread's callback can both reach
        // it.
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_large_qr);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dismiss call is wrapped by the click-tracing enter and exit calls.
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Generate the QR code off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bitmap decoding runs on the worker thread, off the UI thread.
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                // Leading and trailing whitespace is dropped from content before encoding, and a
                // null content throws here on the worker thread.
                final Bitmap qrCode = QrCodeUtil.createQrCode(content.trim(), 800, 800, bitmap);
                // The image view may be touched only on the UI thread, so the bitmap is handed
                // over through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(qrCode);
                    }
                });
            }
        }).start();
    }
}
