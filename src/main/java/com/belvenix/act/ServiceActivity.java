/*
 * Shows the page named by the "url" intent extra in a WebViewFragment, with a back-home button
 * that closes the activity. Back presses go to the fragment first, activity results go straight to
 * it, and the back button is hidden in landscape and shown in portrait when the configuration
 * changes. With a missing or empty url no fragment is created and webFragment stays null.
 */
package com.belvenix.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.common.WebViewFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class ServiceActivity extends BaseActivity implements TraceFieldInterface {

   private WebViewFragment webFragment;
    @Bind(R.id.btn_back_home)
    Button btn_back;
    @Override
    protected void initViews() {
        super.initViews();
       String url= getIntent().getStringExtra("url");
        // TextUtils.isEmpty is true for both null and "", so no url leaves the container empty.
        if (url != null && !TextUtils.isEmpty(url)) {
            webFragment = WebViewFragment.newInstance(url,true,true);
            replaceFragment(R.id.fragment_container, webFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.theme_color;
    }

    /**
     * Closes the activity directly, without giving the fragment a back press first.
     */
    @OnClick(R.id.btn_back_home)
    void backHome(){
        finish();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when there is no fragment or handleBackPressed returns true.
        // Otherwise the press is left to the fragment.
        if (webFragment == null || webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment; the base class never receives them.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only changes what getIntent returns later; nothing here reloads the page from the
        // new intent.
        setIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only when the activity handles orientation changes itself instead of being
        // recreated.
        super.onConfigurationChanged(newConfig);

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hides the back button in landscape.
            btn_back.setVisibility(View.GONE);
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Shows the back button in portrait.
            btn_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
