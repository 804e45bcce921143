/*
 * Wraps the support-library permission calls in a small builder. request checks each permission
 * and calls back at once when none is missing. Otherwise it stores the callback in a static field
 * until the activity forwards the system result to the static onRequestPermissionsResult. That
 * method clears the field and reports granted only when every returned result is granted.
 */
package com.belvenix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：create(activity).setPermissions(...).setCallback(...).request()。
 * 结果由 Activity 的 onRequestPermissionsResult 转给 {@link #onRequestPermissionsResult}。
 */
public class PermissionRequester {

    /**
     * onRequestPermissionsResult ignores any result with a different request code.
     */
    private static final int REQUEST_CODE = 0x7e;
    /**
     * 等待系统结果的那一次申请的回调。
     */
    private static PermissionCallback pendingCallback;

    private final Activity activity;
    /**
     * Empty by default, so request with no permissions set goes straight to onGranted.
     */
    private String[] permissions = new String[0];
    private PermissionCallback callback;

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester create(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 都已授权时直接回调 onGranted，否则只申请还没有的那些。
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // With no callback set, an all-granted request does nothing.
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // Static so the static result method can reach it. A second request made before the first
        // answer replaces it, and the first callback is then never called.
        pendingCallback = callback;
        // Only the missing permissions are asked for, so grantResults covers just those.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        // Cleared before the call, so the same result cannot be delivered twice.
        pendingCallback = null;
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
