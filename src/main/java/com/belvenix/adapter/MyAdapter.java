/*
 * Customizes the authorization page when it is created. It turns off the pop-up animation, hides
 * the logo, and restyles the title bar with the app's back icon, the theme color and a 45dp
 * height, then resumes the page's WebView.
 */
package com.belvenix.adapter;

import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.belvenix.android.R;
import com.belvenix.util.DensityUtils;

public class MyAdapter extends AuthorizeAdapter {

    private WebView webBody;

    @Override
    public void onCreate() {
        super.onCreate();
        disablePopUpAnimation();
        hideShareSDKLogo();
        TitleLayout titleLayout = getTitleLayout();
        webBody = getWebBody();
        titleLayout.getBtnBack().setImageResource(R.drawable.ic_action_back);
        titleLayout
                .setBackgroundColor(getActivity().getResources().getColor(R.color.theme_color));
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 45.0F)));
        // resumeTimers applies to every WebView in the process. Any failure here is only logged,
        // so the page still opens.
        try {
            webBody.onResume();
            webBody.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
