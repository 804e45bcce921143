/*
 * Builds a ShareSDK one-key share panel from a title, text, link and optional image, then shows it
 * over the given activity. Both share and shareApp end in shareWithListener. shareApp uses the app
 * name as both title and text, a market link for this package, and the path from
 * CacheManager.getLogoPath as the image.
 */
package com.belvenix.util;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;

import com.belvenix.android.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享：交给 ShareSDK 的一键分享面板。
 */
public class ShareHelper {

    public static void share(Activity activity, String url, String image, String title, String text) {
        // A null listener means the panel gets no extra button.
        shareWithListener(activity, url, image, title, text, null);
    }

    /**
     * favorite 不为空时，分享面板里多一个"收藏"按钮，点它交给 favorite。
     */
    public static void shareWithListener(Activity activity, String url, String image, String title, String text,
                                         View.OnClickListener favorite) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(url);
        if (!StringUtils.isEmpty(image)) {
            // 网络图片给地址，本地图片给路径
            if (image.startsWith("http")) {
                // Any value starting with http, https included, is sent as a URL; anything else is
                // treated as a file path.
                oks.setImageUrl(image);
            } else {
                oks.setImagePath(image);
            }
        }
        if (favorite != null) {
            oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_fav_n),
                    "收藏", favorite);
        }
        oks.show(activity);
    }

    /**
     * 推荐本应用：应用名、启动时存下的图标、应用市场地址。
     */
    public static void shareApp(Activity activity) {
        String name = activity.getString(R.string.app_name);
        share(activity, "market://details?id=" + activity.getPackageName(), CacheManager.getLogoPath(), name, name);
    }
}
