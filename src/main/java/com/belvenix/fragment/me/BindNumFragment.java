/*
 * Screen for linking a phone number to a third-party login. newInstance stores a bind token and a
 * needBind value in the arguments, and initViews reads them back. The fragment acts as a
 * CommentView. createPresenter builds a ContactPresenter, and setUiCallback receives the
 * CommentPresenter that onClick uses to send a code or submit the binding. The presenter drives
 * the screen through these methods: showSubmitState enables the bind button, showLoading runs a
 * 45-second countdown on the send button, hideLoading switches the label, and showReplyResult
 * opens the find-password screen. The isSmsCode flag starts as SMS and switches to voice once a
 * countdown ends or hideLoading runs.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.contract.CommentPresenter;
import com.belvenix.contract.CommentView;
import com.belvenix.presenter.ContactPresenter;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BindNumFragment extends BaseFragment implements CommentView {

    /**
     * bindToken and needBind come from the arguments and are passed unchanged to
     * bindThirdPartyMobile.
     */
    private String bindToken;
    private String needBind;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_send_code)
    Button btnSendCode;
    @Bind(R.id.btn_bind_phonenum)
    Button btnBindNum;
    @Bind(R.id.ll_bindNum)
    LinearLayout ll_BindNum;

    private CountDownTimer countDownTimer;
    /**
     * Remains null until setUiCallback or setCallback runs; onClick does nothing while it is null.
     */
    private CommentPresenter callback;

    @Override
    public void setUiCallback(Object uiCallback) {
        // The object is cast directly, so anything that is not a CommentPresenter throws a
        // ClassCastException.
        setCallback((CommentPresenter) uiCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_bind;
    }

    @Override
    public Presenter createPresenter() {
        return new ContactPresenter(getHostActivity(), this);
    }

    /**
     * The argument keys must match the ones initViews reads. initViews calls getArguments without
     * a null check, so the fragment is expected to be created here.
     */
    public static BindNumFragment newInstance(String bindToken, String needBind) {
        BindNumFragment fragment = new BindNumFragment();
        Bundle args = new Bundle();
        args.putString("key_bindtoken", bindToken);
        args.putString("key_needbind", needBind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        needBind = getArguments().getString("key_needbind");
        bindToken = getArguments().getString("key_bindtoken");
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables the bind button. The number itself is only validated
                // when the button is clicked.
                if (editable.length() > 0) {
                    btnBindNum.setEnabled(true);
                } else {
                    btnBindNum.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void showSubmitState(boolean enable) {
        // The null check covers calls that arrive after unbind has cleared the field.
        if (btnBindNum != null)
            btnBindNum.setEnabled(enable);
    }


    @Override
    public void showLoading() {
        if (countDownTimer == null) {
            // The timer is created on the first call and reused afterwards. It runs 45000 ms with
            // 1000 ms ticks. With 44500 ms left, for example, integer division shows 44, and the
            // button is disabled again on every tick.
            countDownTimer = new CountDownTimer(45 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnSendCode.setText(String.format(getString(R.string.prompt_re_get_time_tick),
                            String.valueOf(millisUntilFinished / 1000)));
                    btnSendCode.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    btnSendCode.setText(R.string.prompt_get_voice_code_btn);
                    btnSendCode.setEnabled(true);
                    // After a countdown ends, the next send takes the sendVoiceCode branch instead
                    // of sendSmsCode.
                    isSmsCode = false;
                }
            };
        }
        // A repeated showLoading calls start on the same timer instance.
        countDownTimer.start();
    }


    // true until the first countdown ends; afterwards the send button requests the other code type
    boolean isSmsCode = true;

    @Override
    public void hideLoading() {
        // Only the label and the code type change here. The countdown is not cancelled and the
        // button's enabled state is not touched.
        btnSendCode.setText(R.string.prompt_get_voice_code_btn);
        isSmsCode = false;
    }

    @Override
    public void showReplyResult(String remind, String id) {
        // The remind text and id from the presenter are passed on, and this screen is closed.
        ActivityLauncher.openFindPassword(getHostActivity(), remind, id);
        getHostActivity().finish();
    }

    public void setCallback(CommentPresenter callback) {
        this.callback = callback;
    }

    @OnClick({R.id.btn_bind_phonenum, R.id.btn_send_code})
    void onClick(View view) {
		 NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_bind_phonenum:
                String phoneNum = etMobile.getText().toString();
                String password = etPassword.getText().toString();
                // The phone number must be non-empty and pass StringUtils.isPhoneNumber. After
                // that, any non-empty password is accepted.
                if (!TextUtils.isEmpty(phoneNum) && StringUtils.isPhoneNumber(phoneNum)) {
                    if (!TextUtils.isEmpty(password) && (password.length() >= 1)) {
                        if (callback != null) {
                            callback.bindThirdPartyMobile(bindToken, phoneNum, password, needBind);
                        }
                    } else {
                        ToastUtils.showToast(getHostActivity(), R.string.error_invalid_password);
                    }
                } else {
                    ToastUtils.showToast(getHostActivity(), R.string.error_invalid_phone);
                }
                break;
            case R.id.btn_send_code:
                String phoneNum2 = etMobile.getText().toString();
                Log.i(DebugLog.getTag(), "===phoneNum:" + phoneNum2 + "===isType:" + isSmsCode);
                if (!TextUtils.isEmpty(phoneNum2) && StringUtils.isPhoneNumber(phoneNum2)) {
                    // With no callback the click does nothing. Otherwise isSmsCode chooses an SMS
                    // code before the first countdown ends and a voice code after it.
                    if (callback != null)
                        if (isSmsCode) {
                            callback.sendSmsCode(phoneNum2);
                        } else {
                            callback.sendVoiceCode(phoneNum2);
                        }
                } else {
                    ToastUtils.showToast(getHostActivity(), R.string.error_invalid_phone);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the timer from changing the send button's text after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
