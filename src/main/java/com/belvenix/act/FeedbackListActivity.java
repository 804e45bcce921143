/*
 * Lists the feedback posts for the "fid" extra in a FeedbackListFragment2, titled with the "title"
 * extra. A title-bar button opens the post screen when the user is logged in, and the login screen
 * otherwise. When the post screen returns to request code 1 with an extras status of "ok", the
 * fragment's list is reloaded. Unlike the topic list screen, openPost is given 0 as its first
 * argument here.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.FeedbackListFragment2;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.UserSession;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @Description 互动交流-详情列表界面
 */
@NBSInstrumented
public class FeedbackListActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Stored because the click listener reads it after initViews has returned.
     */
    private String fid;
    private String title;
    /**
     * Kept so onActivityResult can ask this fragment instance to reload.
     */
    private FeedbackListFragment2 listFragment;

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
                // The login state is checked per tap rather than once when the screen is built.
                if(UserSession.isLoggedIn()){
                    ActivityLauncher.openPost(FeedbackListActivity.this, 0, fid, 1);
                }else{
                    ActivityLauncher.openLogin(FeedbackListActivity.this);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        listFragment = FeedbackListFragment2.newInstance(fid);
        replaceFragment(listFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and request codes other than 1 are ignored.
        if (resultCode != RESULT_CANCELED && requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if ("ok".equals(bundle.getString("status"))) {
                    // Reloads the list only when the returned status is "ok".
                    listFragment.reloadList();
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
