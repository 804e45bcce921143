/*
 * Opens a fixed store page in a WebViewFragment under the pay title. Back presses go to the page's
 * history first, and activity results are forwarded to the fragment. The fragment is always
 * created in initViews, so neither call checks it for null.
 */
package com.belvenix.act;

import android.content.Intent;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.common.WebViewFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 支付页（长按“关于”页的图标进入）：打开商城页，页内的支付经 WebViewFragment 的 PayJsBridge 完成
 */
@NBSInstrumented
public class PayActivity extends BaseActivity {

    private WebViewFragment webFragment;

    @Override
    protected void initViews() {
        setTitle(R.string.title_pay);
        webFragment = WebViewFragment.newInstance("http://service.example/ad.php", true, true);
        replaceFragment(webFragment);
    }

    @Override
    public void onBackPressed() {
        if (webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webFragment.onActivityResult(requestCode, resultCode, data);
    }
}
