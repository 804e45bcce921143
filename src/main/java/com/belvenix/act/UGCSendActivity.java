/*
 * Hosts an UploadUGCFragment and routes activity results and back-key exits to it. initViews turns
 * off swipe-back, enables the event bus and stores the fragment in a field. onActivityResult,
 * shouldInterceptBack and onBackPressed later read that field, so they depend on initViews having
 * run first. A "my UGC" header action is installed on resume when the session is logged in, or
 * when a LoginSuccessEvent arrives. The remaining lifecycle overrides report to the NBS tracing
 * classes.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.fragment.hudong.ugc.UploadUGCFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.UserSession;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class UGCSendActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Assigned once in initViews; all three later uses in this class dereference it without a null
     * check.
     */
    private UploadUGCFragment uploadFragment;

    @Override
    protected void initViews() {
        super.initViews();
        enableEventBus();
        setSwipeBackEnable(false);
        setTitleText(getIntent().getStringExtra("title"));
        replaceFragment(uploadFragment = new UploadUGCFragment());
        disableNavPadding();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged-out users get no action here. If they log in while this screen is open,
        // onMessageLogin installs the same action, so the two listeners must stay in step.
        if (UserSession.isLoggedIn())
            setRightAction(R.string.str_myugc, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityLauncher.openMyUGCList(UGCSendActivity.this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogin(LoginSuccessEvent event) {
        // The event is delivered on the main thread, so views can be changed directly. The action
        // is added without a session check because the event itself marks a login.
        setRightAction(R.string.str_myugc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityLauncher.openMyUGCList(UGCSendActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving at this activity are passed on so the fragment can process them.
        uploadFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean shouldInterceptBack() {
        // A true result from handleExit means the fragment has dealt with the exit, so the
        // activity is not closed.
        return uploadFragment.handleExit();
    }

    @Override
    public void onBackPressed() {
        // handleExit runs on every back press; the default back behaviour runs only when it
        // returns false.
        if (!uploadFragment.handleExit())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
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
