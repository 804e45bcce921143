/*
 * Shows one post's detail with the fixed title "内容详情". It forwards the "fid", "tid", "type" and
 * "url" intent extras unchanged into CompereTieDetailFragment. "type" defaults to 0 when absent,
 * and missing strings arrive as null. The lifecycle overrides only report events to the tracing
 * agent.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.CompereTieDetailFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @Description 主持人-话题-详情
 */
@NBSInstrumented
public class CompereTieDetailActivity extends BaseActivity implements TraceFieldInterface {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("内容详情");
        Intent intent = getIntent();

        // No extra is checked here, so the fragment must cope with null fid, tid or url.
        replaceFragment(CompereTieDetailFragment.newInstance(
                intent.getStringExtra("fid"),
                intent.getStringExtra("tid"),
                intent.getIntExtra("type", 0),
                intent.getStringExtra("url")
        ));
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
