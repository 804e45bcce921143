/*
 * Shows the add-friend screen: initViews sets the title and places an AddFriendFragment through
 * replaceFragment. The lifecycle overrides report create, post-create, post-resume, start and stop
 * events to the NBS tracing agent, keyed by the class name.
 */
package com.belvenix.act;

import android.os.Bundle;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.me.AddFriendFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 添加朋友的活动
 */
@NBSInstrumented
public class AddFriendActivity extends BaseActivity implements TraceFieldInterface {

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(R.string.title_add_friend);
		replaceFragment(new AddFriendFragment());
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Tracing starts only after super.onCreate has finished the base activity setup.
		NBSTraceEngine.startTracing(getClass().getName());
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The post-create and post-resume events are reported before the superclass call, unlike
		// onCreate, where tracing starts after it.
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
		// The state monitor hears of the start or stop before the superclass handles it, under the
		// same class name used for tracing.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
