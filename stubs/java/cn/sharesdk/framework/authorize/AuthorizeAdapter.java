// Stand-in for ShareSDK: the hook that customises the authorisation page; the sign-in stand-in shows no such page, so nothing calls it.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.webkit.WebView;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {

    private Activity activity;
    private TitleLayout titleLayout;
    private WebView webBody;
    private boolean popUpAnimation = true;
    private boolean showLogo = true;

    public void onCreate() {
    }

    public Activity getActivity() {
        return activity;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public WebView getWebBody() {
        return webBody;
    }

    public void disablePopUpAnimation() {
        popUpAnimation = false;
    }

    public void hideShareSDKLogo() {
        showLogo = false;
    }
}
