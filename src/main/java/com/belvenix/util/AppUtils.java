/*
 * Static state shared by older screens, plus thin wrappers. storageRoot is read from StoragePath
 * once, when the class loads, and lastBackTime is kept between calls. showToast hands off to
 * ToastUtils, and release only clears Glide's memory cache.
 */
package com.belvenix.util;

import android.content.Context;

import com.belvenix.app.MyApplication;
import com.bumptech.glide.Glide;

/**
 * 旧界面用的共享状态和小工具。提示交给 ToastUtils。
 */
public class AppUtils {

    /**
     * 外部存储根目录，以 "/" 结尾。
     */
    public static String storageRoot = StoragePath.getRootPath();
    /**
     * 上一次按返回键的时间，用于"再按一次退出"。
     */
    public static long lastBackTime = 0;
    public static boolean defaultToTv = false;
    public static boolean useCustomKeys = false;
    public static boolean useSecondaryKeys = false;

    /**
     * 界面销毁时释放图片的内存缓存（须在主线程调用）。
     */
    public static void clearCache() {
        // Uses the application instance instead of a screen, so the call still works while a
        // screen is being torn down.
        Glide.get(MyApplication.getInstance()).clearMemory();
    }

    public static void release() {
        clearCache();
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }
}
