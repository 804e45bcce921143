// Stand-in for ShareSDK's one-key share login theme: what a third-party sign-in reports to the app.
package cn.sharesdk.onekeyshare.themes.classic.login;

import java.util.HashMap;

public interface OnLoginListener {

    /** 授权完成：platform 为平台名，res 为平台返回的用户信息 */
    boolean onLogin(String platform, HashMap<String, Object> res);

    boolean onRegister(UserInfo info);

    int loginStatus(int status);
}
