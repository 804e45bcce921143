/*
 * Keeps a single loading dialog tied to one activity at a time. get reuses the current helper for
 * the same activity; otherwise it dismisses the old dialog and creates a new helper. The activity
 * is held weakly, and show does nothing once the activity is gone or finishing. The dialog itself
 * is created on the first show.
 */
package com.belvenix.util;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;

/**
 * 每个界面共用的一个加载对话框。get/of/getInstance 是同一个入口，hide/dismiss 是同一个关闭。
 */
public class LoadingHelper {

    private static LoadingHelper instance;

    private final WeakReference<Activity> activityRef;
    private ProgressDialog dialog;

    private LoadingHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 换了界面就换一个对话框，上一个界面的先关掉。
     */
    public static synchronized LoadingHelper get(Activity activity) {
        // Also true after the old activity has been collected, since the weak reference then
        // returns null and never equals a live activity.
        if (instance == null || instance.activityRef.get() != activity) {
            if (instance != null) {
                instance.dismiss();
            }
            instance = new LoadingHelper(activity);
        }
        return instance;
    }

    public static LoadingHelper of(Activity activity) {
        return get(activity);
    }

    public static LoadingHelper getInstance(Activity activity) {
        return get(activity);
    }

    public void show() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中…");
            // Outside taps can't close it; only dismiss or the back key can.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 界面已经销毁，窗口不在了
            }
        }
    }

    public void hide() {
        dismiss();
    }
}
