/*
 * Shows a web page in a WebViewFragment using the title, url and url_image extras, with an
 * optional share action. The fragment is created only when a url is given, so webFragment stays
 * null otherwise. When a fragment exists, back presses and activity results go to it, and the page
 * steps back through its own history before the screen closes.
 */
package com.belvenix.act;

import android.content.Intent;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.common.WebViewFragment;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 应用内浏览器：extras title、url、url_image，share_button 为 true 时右上角可分享
 */
@NBSInstrumented
public class BrowserActivity extends BaseActivity {

    private WebViewFragment webFragment;

    @Override
    protected void initViews() {
        final String title = getIntent().getStringExtra("title");
        final String url = getIntent().getStringExtra("url");
        final String cover = getIntent().getStringExtra("url_image");
        setTitleText(StringUtils.isEmpty(title) ? "" : title);

        if (getIntent().getBooleanExtra("share_button", false)) {
            addRightAction(R.drawable.ic_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The title is passed as both the share title and the description; url and
                    // cover are the intent values, not the page currently shown.
                    ShareHelper.share(BrowserActivity.this, url, cover, title, title);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        if (!StringUtils.isEmpty(url)) {
            webFragment = WebViewFragment.newInstance(url, true, true);
            replaceFragment(webFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // 网页还能后退时只后退网页
        if (webFragment == null || webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a fragment exists; without a url no page was loaded to
        // receive them.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
