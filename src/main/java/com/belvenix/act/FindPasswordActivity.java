/*
 * Runs password recovery as a series of fragments inside one activity. It starts at image
 * verification, or goes straight to the reset step when the intent carries both an access token
 * and a user id. Fragments move the flow forward by posting a FindPasswordEvent. onMessage
 * receives these on the main thread and swaps in the SMS-code step or the reset step.
 */
package com.belvenix.act;

import android.text.TextUtils;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.FindPasswordEvent;
import com.belvenix.fragment.me.ImageVerifyCodeFragment;
import com.belvenix.fragment.me.ResetPasswordFragment;
import com.belvenix.fragment.me.SmsCodeVerifyFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FindPasswordActivity extends BaseActivity {

    @Override
    public void initViews() {
        super.initViews();
        // Subscribes this activity to the EventBus before any fragment is shown, so the step
        // events that drive onMessage can reach it.
        enableEventBus();
        setTitle(R.string.title_find_password);
        String accessToken = getIntent().getStringExtra("accessToken");
        String userId = getIntent().getStringExtra("userId");
        // with a token already at hand the password can be reset directly
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId)) {
            showResetPassword(accessToken, userId);
        } else {
            showImageVerifyCode();
        }
    }

    private void showImageVerifyCode() {
        ImageVerifyCodeFragment fragment = new ImageVerifyCodeFragment();
        // The fragment is told operation type 2 before it is attached.
        fragment.setOperationType(2);
        replaceFragment(fragment);
    }

    public void showSmsCodeVerify(String mobile, String csrfToken, String session) {
        SmsCodeVerifyFragment fragment = SmsCodeVerifyFragment.newInstance(mobile, csrfToken, session);
        fragment.setLoginType(2);
        replaceFragment(fragment);
    }

    public void showResetPassword(String accessToken, String userId) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setCredentials(accessToken, userId);
        replaceFragment(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FindPasswordEvent event) {
        // Only STEP_2 and STEP_3 are handled; an event with any other step value leaves the
        // current fragment in place.
        switch (event.step) {
            case FindPasswordEvent.STEP_2:
                // The event's firstToken and secondToken are passed on as the csrfToken and
                // session arguments, in that order.
                showSmsCodeVerify(event.mobile, event.firstToken, event.secondToken);
                break;
            case FindPasswordEvent.STEP_3:
                showResetPassword(event.loginToken, event.userId);
                break;
        }
    }

}
