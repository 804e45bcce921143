/*
 * Hosts a post-composition fragment built from the "fid" and "type" intent extras, passes activity
 * results to it, and asks for confirmation before leaving while the fragment still holds input.
 * The fragment field is set only in initViews, so onActivityResult and onBackPressed depend on
 * initViews having run first. The remaining lifecycle overrides report create, resume, start and
 * stop events to the NBS tracing agent.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.listener.ShakeCallback;
import com.belvenix.fragment.hudong.PostFragment;
import com.belvenix.widget.dialogs.DialogHelper;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class PostActivity extends BaseActivity implements TraceFieldInterface {

    private PostFragment fragment;

    @Override
    protected void initViews() {
        super.initViews();

        String fid = getIntent().getStringExtra("fid");
        // A missing "type" extra gives 0, which is passed to the fragment like any other type.
        int postType = getIntent().getIntExtra("type", 0);

        setTitleText("发布内容");
        fragment = PostFragment.newInstance(fid, postType);
        replaceFragment(fragment);
        setSwipeBackEnable(false);
        disableNavPadding();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started from this activity reach the fragment only through this call,
        // after the base class has seen them.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With no input there is nothing to lose, so the activity closes at once without a dialog.
        if(fragment.isInputEmpty()) {
            super.onBackPressed();
            return;
        }

        final DialogHelper dialog = new DialogHelper(getActivity(), getString(R.string.tips));
        dialog.setMessage(R.string.post_exit_warning);
        // The confirm callback calls PostActivity.super.onBackPressed, which skips this override
        // so the dialog is not shown a second time. The cancel button only dismisses the dialog.
        dialog.showButtonDialog(R.string.post_exit, R.string.post_cancel, new ShakeCallback() {
            @Override
            public void trigger() {
                dialog.dismiss();
                PostActivity.super.onBackPressed();
            }
        }, dialog::dismiss);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing begins only after the base class has finished its own onCreate.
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
