// Stand-in for ShareSDK: a sign-in and share platform; authorising signs in a fixed user derived from the platform name, sharing succeeds, and each outcome reaches the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    /** 授权：登录替身，用户 id 和昵称由平台名得出，例如 "wechat-user" */
    public void authorize() {
        signIn();
        report(ACTION_AUTHORIZING, new HashMap<>());
    }

    private void signIn() {
        String user = name.toLowerCase() + "-user";
        db.userId = user;
        db.userName = user;
        db.token = user + "-token";
    }

    /** 取用户信息（未授权时先授权，只报告取用户信息这一次） */
    public void showUser(String account) {
        if (!isAuthValid()) signIn();
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        report(ACTION_USER_INFOR, res);
    }

    /**
     * removeCookie is ignored here; the real SDK also clears the web sign-in cookies when it is
     * true.
     */
    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
        db.token = null;
    }

    /** 分享：替身总是成功，params 原样交回监听 */
    public void share(HashMap<String, Object> params) {
        report(ACTION_SHARE, params);
    }

    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        // Always onComplete, on the main thread here; the real SDK can also report onError or
        // onCancel, from a worker thread.
        new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, action, res));
    }
}
