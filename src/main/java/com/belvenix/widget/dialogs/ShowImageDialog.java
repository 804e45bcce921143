/*
 * Full-screen dialog that shows one image file through ImageLoader. A click on the back icon or on
 * the image closes it, and a touch outside or the back key cancels it.
 */
package com.belvenix.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.belvenix.android.R;
import com.belvenix.util.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;

@NBSInstrumented
public class ShowImageDialog extends Dialog implements View.OnClickListener {

    /**
     * The activity is held weakly and is read only once, during view setup, to load the image.
     */
    private WeakReference<Activity> activityRef;
    private File imageFile;

    public ShowImageDialog(Activity activity, File imgFile) {
        super(activity, R.style.Dialog_Fullscreen);
        activityRef = new WeakReference<Activity>(activity);
        this.imageFile = imgFile;
        initViews();
    }

    private void initViews() {

        Activity activity = activityRef.get();

        setContentView(R.layout.dialog_show_image);

        findViewById(R.id.iv_back).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.iv_img);
        imageView.setOnClickListener(this);
        ImageLoader.displayFile(activity, imageFile, imageView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
