/*
 * Thin wrappers for older screens. The device id comes from AppInfo, the about flag is the fixed
 * string "about", and UserSession.isLoggedIn maps to 0 or -1.
 */
package com.belvenix.util;

import android.content.Context;

/**
 * 旧界面用的设备与登录状态帮助类。
 */
public class DeviceHelper {

    public static String getDeviceId(Context context) {
        return AppInfo.getDeviceId(context);
    }

    /**
     * 关于页面按 cflag 取内容，和 CommonActivity 的关于页用同一个标志。
     */
    public static String getAboutFlag(Context context) {
        return "about";
    }

    /**
     * 已登录返回 0，未登录返回 -1。
     */
    public static int getLoginState(Context context) {
        return UserSession.isLoggedIn() ? 0 : -1;
    }
}
