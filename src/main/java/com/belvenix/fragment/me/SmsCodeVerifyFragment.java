/*
 * Takes a verification code for a phone number and hands login or code requests to a presenter.
 * newInstance stores the phone and two tokens as arguments, and initView reads them back, labels
 * the button from loginType, enables login only once a code is typed, and starts a 45-second
 * countdown on the resend button. A click on login sends secondToken with the code, and a click on
 * the resend button sends the phone with firstToken. The presenter arrives through setUiCallback
 * or setPresenter and disables or re-enables the resend button through showRefreshing.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.RefreshPresenter;
import com.belvenix.contract.RefreshView;
import com.belvenix.presenter.CommentPresenter;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SmsCodeVerifyFragment extends BaseFragment implements RefreshView {

    private String phone;
    /**
     * firstToken goes with the voice-code request and secondToken with the login call.
     */
    private String firstToken;
    private String secondToken;
    @Bind(R.id.et_voice_code)
    EditText et_code;
    @Bind(R.id.tv_get_verify_code)
    Button tvGetVerifyCode;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.tv_phone)
    TextView tv_phone;

    private CountDownTimer countDownTimer;

    private RefreshPresenter presenter;

    /**
     * The default -1 matches neither switch case, so the button keeps the text set in the layout.
     */
    private int loginType = -1;

    @Override
    public void setUiCallback(Object presenter) {
        setPresenter((RefreshPresenter) presenter);
    }

    public static SmsCodeVerifyFragment newInstance(String phone, String firstToken, String secondToken) {
        SmsCodeVerifyFragment fragment = new SmsCodeVerifyFragment();
        Bundle args = new Bundle();
        args.putString("key_phone", phone);
        args.putString("key_first_token", firstToken);
        args.putString("key_second_token", secondToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_code;
    }

    @Override
    public Presenter createPresenter() {
        return new CommentPresenter(getHostContext(), this);
    }

    /**
     * The type is read only in initView, so it has to be set before the view is built to change
     * the button text.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }


    @Override
    protected void initView() {
        super.initView();

        phone = getArguments().getString("key_phone");
        firstToken = getArguments().getString("key_first_token");
        secondToken = getArguments().getString("key_second_token");

        Logger.logInfo("===mobile:" + phone);
        // Fall back to the stored mobile number when none was passed in
        if (!StringUtils.isEmpty(phone)) {
            tv_phone.setText(phone);
        } else {
            phone = UserSession.getPwdMobile();
            tv_phone.setText(UserSession.getPwdMobile());
        }

        switch (loginType) {
            case 1:
                btn_login.setText(R.string.action_login);
                break;
            case 2:
                btn_login.setText(R.string.action_next);
                break;
        }

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled exactly when the field holds at least one character; clearing
                // the field disables it again.
                if (s.length() > 0) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }
        });

        // The timer runs 45000 ms and ticks every 1000 ms; integer division shows whole seconds,
        // so 44999 ms left reads "44".
        countDownTimer = new CountDownTimer(45 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // getString needs an attached fragment, and timer callbacks can still arrive after
                // it is detached.
                if (isAdded()) {
                    String text = String.format(getString(R.string.prompt_re_get_time_tick), String.valueOf(millisUntilFinished / 1000));
                    tvGetVerifyCode.setText(text);

                    tvGetVerifyCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    tvGetVerifyCode.setText(R.string.prompt_get_voice_code_btn);
                    tvGetVerifyCode.setEnabled(true);
                }
            }
        };
        // Starting here keeps the resend button disabled from the moment the screen appears until
        // the countdown ends.
        countDownTimer.start();
    }


    @Override
    public void onDestroy() {
        // Cancelling stops further ticks or onFinish from reaching a destroyed fragment.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void showRefreshing(boolean enabled) {
        // The presenter's flag is applied as-is to the resend button, but only while the fragment
        // is attached and not being removed, and only once the view is bound.
        if (isAdded() && !isRemoving()) {
            if (tvGetVerifyCode != null) {
                tvGetVerifyCode.setEnabled(enabled);
            }
        }
    }

    public void setPresenter(RefreshPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.btn_login, R.id.tv_get_verify_code})
    void onClick(View view) {
        // Every enter must be paired with onClickEventExit, which is why the early return below
        // calls it too.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_login:
                String code = et_code.getText().toString();
                // An empty code shows a toast and returns before the presenter is called.
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.show(getHostContext(), R.string.error_invalid_smscode);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                presenter.login(secondToken, code);
                break;
            case R.id.tv_get_verify_code:
                presenter.sendVoiceCode(phone, firstToken);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
