/*
 * Registers a phone number in two steps, both started from click: getting an SMS code, then
 * registering with that code and an optional invite code. Both go through the ShareManager
 * callback received from the presenter. The presenter reports back through the ShareView methods
 * below, which toggle the two buttons and, on success, return RESULT_OK and close. The mobile
 * number is checked before either action.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.ShareManager;
import com.belvenix.contract.ShareView;
import com.belvenix.presenter.ShareTargetPresenter;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 手机号注册：取短信验证码，再以验证码（和邀请码）注册，注册成功后自动登录并关闭
 */
@NBSInstrumented
public class RegisterActivity extends BaseActivity implements ShareView {

    EditText etMobile;
    EditText etSmsCode;
    EditText etInviteCode;
    Button btnGetSmsCode;
    Button btnRegister;

    private ShareManager callback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.title_register);
    }

    @Override
    public Presenter createPresenter() {
        return new ShareTargetPresenter(this, this);
    }

    @Override
    public void setUiCallback(Object callback) {
        this.callback = (ShareManager) callback;
    }

    void click(View v) {
        String mobile = etMobile.getText().toString().trim();
        // Checked first, so neither button sends a request with an invalid number.
        if (!StringUtils.isMobileValid(mobile)) {
            ToastUtils.show(this, R.string.error_mobile);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_get_sms_code:
                // 先取图片验证码，再凭它发短信验证码
                callback.fetchImageCode(this, mobile, this);
                break;
            case R.id.btn_register:
                String code = etSmsCode.getText().toString().trim();
                // The invite code is not checked; it is sent trimmed and may be empty.
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.show(this, R.string.error_sms_code);
                    return;
                }
                callback.register(this, mobile, code, etInviteCode.getText().toString().trim(), this);
                break;
        }
    }

    /**
     * 注册请求进行中为 false，结束后为 true
     */
    @Override
    public void showRegisterEnabled(boolean isSharing) {
        btnRegister.setEnabled(isSharing);
    }

    /**
     * 验证码请求进行中为 false，失败后为 true
     */
    @Override
    public void showSmsButtonEnabled(boolean success) {
        btnGetSmsCode.setEnabled(success);
    }

    /**
     * 短信已发出：一分钟后才能再取
     */
    @Override
    public void showSmsSent() {
        etSmsCode.requestFocus();
        final Button button = btnGetSmsCode;
        // The code button is re-enabled here only after the 60 × 1000 ms delay; until then it
        // stays as the request flow left it.
        button.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setEnabled(true);
            }
        }, 60 * 1000);
    }

    /**
     * 手机号已注册
     */
    @Override
    public void showAlreadyRegistered() {
        // An already registered number re-enables the code button at once, with no one-minute
        // wait.
        btnGetSmsCode.setEnabled(true);
    }

    /**
     * 注册并登录成功
     */
    @Override
    public void showRegistered() {
        // RESULT_OK tells the caller that registration and login succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
