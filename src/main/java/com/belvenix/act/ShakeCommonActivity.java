/*
 * Hosts one of three shake fragments chosen by the "type_shake" intent extra: 1 for score, 26 for
 * live shake, 27 for prizes. It sets the title from the "title" extra and, for types 26 and 27,
 * adds a title-bar prize action that opens the prize list. Type 0 ends setup with no fragment and
 * no title; any other unlisted value gets neither as well. On destroy it posts a RefreshScoreEvent
 * on the default EventBus so subscribers can reload the score.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.fragment.hudong.LiveShakeFragment;
import com.belvenix.fragment.hudong.ShakePrizeFragment;
import com.belvenix.fragment.hudong.ShakeScoreFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ShakeCommonActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();


        disableNavPadding();

        // With the window background cleared, the fragment's own drawing is the only background.
        getWindow().setBackgroundDrawable(null);
        Intent intent = getIntent();

        if (intent != null) {
            // A missing extra defaults to 1, the score fragment.
            int type = intent.getIntExtra("type_shake", 1);
            String title = intent.getStringExtra("title");
            if (type == 0) {
                return;
            }
            showShakeFragment(type);
            setupTitleBar(type, title);
        }
    }

    /**
     * Only 1, 26 and 27 place a fragment; any other value leaves the container as it was.
     */
    public void showShakeFragment(int type) {

        switch (type) {
            case 1:
                replaceFragment(new ShakeScoreFragment());
                break;
            case 26:
                replaceFragment(new LiveShakeFragment());
                break;
            case 27:

                replaceFragment(new ShakePrizeFragment());

                break;
        }
    }

    /**
     * The cases must match those in showShakeFragment. Only 26 and 27 get the prize action.
     */
    public void setupTitleBar(final int type, String title) {
        switch (type) {
            case 1:
                setTitleText(title);
                break;
            case 26:
                setTitleText(title);
                addPrizeButton(type);
                break;
            case 27:

                setTitleText(title);
                addPrizeButton(type);
            break;
        }
    }

    public void addPrizeButton(final int type) {

        // The listener keeps the final type and maps it to a list selector: 26 opens with "0" and
        // 27 with "1".
        addRightAction(R.drawable.ic_prize, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit bracket the click for the tracing agent; exit runs after the
                // switch on every path.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switch (type) {
                    case 26:
                        ActivityLauncher.openMyLiveShakePrize(ShakeCommonActivity.this, "0");
                        break;
                    case 27:
                        ActivityLauncher.openMyLiveShakePrize(ShakeCommonActivity.this, "1");
                        break;
                }
                    NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, with an empty string as its payload.
        EventBus.getDefault().post(new RefreshScoreEvent(""));
        super.onDestroy();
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
