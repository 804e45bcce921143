/*
 * Shows the interaction tabs in a FeedbackTabFragment, titled from the "title" extra or, when that
 * is empty, the action_feedback string. Because onResume runs on every return to the screen, the
 * login state is checked each time. A logged-in user gets their replies loaded and a title-bar
 * button leading to their own feedback. Otherwise the title bar is refreshed.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.FeedbackTabFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.StringUtils;
import com.belvenix.util.UserSession;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @Description 互动交流
 */
@NBSInstrumented
public class FeedbackActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Created in initViews and used in onResume, so initViews must have run before the first
     * onResume.
     */
    private FeedbackTabFragment feedbackFragment;

    @Override protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitleText(StringUtils.isEmpty(title) ? getString(R.string.action_feedback) : title);
        feedbackFragment = new FeedbackTabFragment();
        replaceFragment(feedbackFragment);
    }

    @Override protected void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            // Reloads the user's replies on every resume, for example after returning from the
            // login screen.
            feedbackFragment.loadMyReplies();
            addRightAction(R.drawable.ic_user, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    String title = getActivity().getString(R.string.my_feedback);
                    // Screen id 4 is the id that CommonActivity.showFragment maps to
                    // FeedbackPageFragment.
                    ActivityLauncher.openCommon(FeedbackActivity.this, 4, title);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // Refreshes the title bar for a user who is not logged in.
            refreshTitleBar();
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
