/*
 * Logs in through a ShareSDK platform chosen by name. Set the platform and listener, then call
 * login, which asks the platform for the user's info and routes the result to the listener on the
 * UI thread. On success, onLogin receives the platform name and the returned map, then status 1 is
 * reported; on error or cancel, only a status is reported.
 */
package com.belvenix.util;

import android.app.Activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.themes.classic.login.OnLoginListener;

/**
 * 第三方平台登录：通过 ShareSDK 授权并取用户信息，结果在主线程交给 OnLoginListener。
 * loginStatus 收到 1 成功、0 取消、-1 失败。
 */
public class ThirdPartyLogin {

    private final Activity activity;
    private String platform;
    private OnLoginListener listener;

    public ThirdPartyLogin(Activity activity) {
        this.activity = activity;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    public void login() {
        // setPlatform must be called first; the name is passed to ShareSDK as is.
        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform p, int action, final HashMap<String, Object> res) {
                // Results are posted to the UI thread. finish posts a second runnable, so
                // loginStatus runs after onLogin.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLogin(p.getName(), res);
                        }
                        finish(1);
                    }
                });
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                finish(-1);
            }

            @Override
            public void onCancel(Platform p, int action) {
                finish(0);
            }
        });
        plat.showUser(null);
    }

    private void finish(final int status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.loginStatus(status);
                }
            }
        });
    }
}
