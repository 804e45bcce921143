/*
 * Two intent helpers: an in-app broadcast limited to this package, and a market link to the app's
 * own store page. The market link shows a toast when no installed app can open it.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;

public class BroadcastUtils {

    /**
     * 应用内广播，只发给本应用（动态注册的接收者）。
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        // setPackage restricts delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 打开应用市场的本应用页面去评分。
     */
    public static void rateApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "没有找到应用市场");
        }
    }
}
