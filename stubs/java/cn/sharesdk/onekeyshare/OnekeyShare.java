// Stand-in for ShareSDK's one-key share: a list of platforms (and the app's own entries) to pick from; the share goes to the picked platform, whose outcome reaches the callback.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {

    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final String[] PLATFORM_LABELS = {"微信", "QQ", "新浪微博"};

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private PlatformActionListener callback;
    private final List<String> customLabels = new ArrayList<>();
    private final List<View.OnClickListener> customListeners = new ArrayList<>();

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    /** 指定平台后直接分享，不再列出平台 */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** 在平台列表后加一项 app 自己的操作（如收藏） */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        // The logo bitmap is dropped, so the entry shows only its label, where the real share
        // panel shows the logo as the item's icon.
        customLabels.add(label);
        customListeners.add(listener);
    }

    public void show(Context context) {
        if (platform != null) {
            shareTo(platform);
            return;
        }
        List<String> labels = new ArrayList<>();
        // Only these three platforms are listed, where the real panel lists every platform the app
        // enables; custom entries follow them.
        for (String label : PLATFORM_LABELS) labels.add(label);
        labels.addAll(customLabels);
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    if (which < PLATFORMS.length) {
                        shareTo(PLATFORMS[which]);
                    } else {
                        View.OnClickListener l = customListeners.get(which - PLATFORMS.length);
                        if (l != null) l.onClick(dialog[0].getListView());
                    }
                })
                .create();
        dialog[0].show();
    }

    private void shareTo(String name) {
        cn.sharesdk.framework.Platform p = ShareSDK.getPlatform(name);
        p.setPlatformActionListener(callback);
        p.share(new HashMap<>(params));
    }
}
