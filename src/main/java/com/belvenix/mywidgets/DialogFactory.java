/*
 * Builds a progress dialog without showing it; the caller decides when to show and dismiss it.
 */
package com.belvenix.mywidgets;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 网页加载时显示的"加载中"对话框。
 */
public class DialogFactory {

    public static Dialog createLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中…");
        // Touches outside do not close it, but by default the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
