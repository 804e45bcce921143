/*
 * Static lookups about the running app and device. Version name and code come from the package's
 * own PackageInfo, with "" and 0 when the package can't be found. The device id prefers
 * ANDROID_ID, otherwise reuses or creates a UUID in shared preferences. The apk path builds on
 * CacheManager's apk directory.
 */
package com.belvenix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 应用与设备信息：进程名、版本、设备标识、安装包路径。
 */
public class AppInfo {

    /**
     * Scans the running processes for the given pid and returns that entry's name, or null when
     * the service, the list or a matching pid is missing.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 优先用 ANDROID_ID；没有时生成一个 UUID 存在 prefs 里，之后一直用它。
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(id)) {
            // Same prefs file and key as the put below, so a generated id is read back on later
            // calls instead of being made again.
            id = PrefsUtils.getString(context, "com.belvenix.taiyuan.PRE", "device_id");
            if (StringUtils.isEmpty(id)) {
                // Dashes are removed, leaving 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                PrefsUtils.putString(context, "com.belvenix.taiyuan.PRE", "device_id", id);
            }
        }
        return id;
    }

    /**
     * 更新包的保存路径，在 apk 缓存目录下。
     */
    public static String getApkPath(Context context) {
        // The file name is the package name plus ".apk", so every call for the same app returns
        // the same path.
        return new File(CacheManager.getApkDir(), context.getPackageName() + ".apk").getAbsolutePath();
    }
}
