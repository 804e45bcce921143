/*
 * Builds the popup and shows its image in a single constructor. It inflates the layout, wires the
 * tap listener, starts the ImageLoader request and only then applies the content view and the
 * window settings. The window is full screen and focusable, uses the top animation style, and sits
 * on an 80 percent black backdrop. Touches outside its bounds are also enabled.
 */
package com.belvenix.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvenix.android.R;
import com.belvenix.util.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Full-screen popup showing an image loaded from imageUrl. Tapping the image closes it.
 */
public class QrCodePopupWindow extends PopupWindow {

    public QrCodePopupWindow(Activity activity, String imageUrl) {
        super(activity);
        // The inflater is fetched from the activity's system services, so the layout inflates with
        // the activity's theme.
        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(
                R.layout.pop_window_qr_code, null);
        // The same image view serves both as the load target and as the close control.
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_qr_code);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Calls PopupWindow.dismiss directly, since this class does not override it.
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // imageUrl is passed to ImageLoader as the image source. Nothing is encoded here.
        ImageLoader.displayImage(activity, imageUrl, imageView);
        // The content view is set after the image request starts. The loader writes into the same
        // ImageView instance whenever it completes.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop);
        ColorDrawable dw = new ColorDrawable(0xcc000000);
        // Takes effect together with the backdrop drawable set below it.
        setOutsideTouchable(true);
        setBackgroundDrawable(dw);



    }
}
