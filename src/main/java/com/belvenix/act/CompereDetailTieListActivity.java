/*
 * Lists the posts under one topic, given by the "fid" and "title" intent extras, in a
 * FeedbackListFragment. A title-bar button opens the post screen for that fid when the user is
 * logged in, and the login screen otherwise. When the post screen returns to request code 1 with
 * an extras status of "ok", onActivityResult reloads the first page of the list.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.FeedbackListFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Logger;
import com.belvenix.util.UserSession;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 话题-详情列表界面
 */
@NBSInstrumented
public class CompereDetailTieListActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Kept as a field because both the click listener and onActivityResult need the topic id after
     * initViews returns.
     */
    private String fid;
    private String title;
    /**
     * Kept so onActivityResult can reload the same fragment instance instead of replacing it.
     */
    private FeedbackListFragment tieFragment;
    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        fid = intent.getStringExtra("fid");
        title = intent.getStringExtra("title");
        setTitleText(title);
        addRightAction(R.drawable.comment_off, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The login state is checked on each tap, so logging in later takes effect without
                // rebuilding the screen.
                if(UserSession.isLoggedIn()){
                    ActivityLauncher.openPost(CompereDetailTieListActivity.this, 1, fid, 1);
                }else{
                    ActivityLauncher.openLogin(CompereDetailTieListActivity.this);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tieFragment = FeedbackListFragment.newInstance(fid);
        replaceFragment(tieFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode != RESULT_CANCELED && requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // Only a status of "ok" in the returned extras triggers a reload; any other value
                // leaves the list unchanged.
                if ("ok".equals(bundle.getString("status"))) {
                    Logger.logInfo("called");
                    // Reloads page 1 so the new post shows at the top of the list.
                    tieFragment.loadFeedbackList(fid, 1);
                }
            }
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
