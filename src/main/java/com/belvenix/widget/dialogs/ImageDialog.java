/*
 * Shows one image, loaded from a URL by ImageLoader, in a full-screen dialog that closes on a
 * click on the image or back icon, a touch outside, or the back key.
 */
package com.belvenix.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.belvenix.android.R;
import com.belvenix.util.ImageLoader;

/**
 * 全屏查看一张网络图片（网页里点开的图）。点图片、返回图标或外面关闭。与 ShowImageDialog（本地文件）同一布局。
 */
public class ImageDialog extends Dialog implements View.OnClickListener {

    public ImageDialog(Activity activity, String url) {
        super(activity, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_show_image);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.iv_img);
        imageView.setOnClickListener(this);
        ImageLoader.displayImage(activity, url, imageView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * The back icon and the image share this listener, so either one dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
