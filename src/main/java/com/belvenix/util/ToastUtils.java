/*
 * Every overload ends in the three-argument showToast, which ignores a null context and shows a
 * short toast unless longDuration is set.
 */
package com.belvenix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示。show 与 showToast 是同一件事的两个名字。
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        showToast(context, msg, false);
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // The resource id is resolved here, after the null check, so a null context never
            // reaches getString.
            showToast(context, context.getString(resId), false);
        }
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /**
     * longDuration 为 true 时显示长提示。
     */
    public static void showToast(Context context, String msg, boolean longDuration) {
        if (context != null) {
            // The application context is used so the toast does not hold on to the caller.
            Toast.makeText(context.getApplicationContext(), msg,
                    longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
