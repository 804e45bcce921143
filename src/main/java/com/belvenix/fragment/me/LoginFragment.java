/*
 * Runs the login screen: phone and password login with an optional image captcha, an SMS code and
 * then voice codes, and third-party login through ShareSDK. Clicks arrive in onClick, which
 * validates input and calls the ProfileEditPresenter set through setUiCallback. The presenter
 * answers through the ProfileEditView callbacks such as showCaptcha, showNeedCaptcha, showLoading
 * and showNeedBinding, which update views and fields. State shared across these calls includes
 * captchaKey (sent with login), verifyKey (sent to binding), firstCodeRequest (chooses SMS or
 * voice) and the single countdown timer that onDestroy cancels.
 */
package com.belvenix.fragment.me;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.themes.classic.login.OnLoginListener;
import cn.sharesdk.onekeyshare.themes.classic.login.UserInfo;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belvenix.act.FindPasswordActivity;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.ProfileEditPresenter;
import com.belvenix.contract.ProfileEditView;
import com.belvenix.presenter.ActivityShareActionPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ThirdPartyLogin;
import com.belvenix.util.ToastUtils;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 登录模块
 */
@NBSInstrumented
public class LoginFragment extends BaseFragment implements ProfileEditView {

    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_send_code)
    Button btnSendCode;
    @Bind(R.id.et_vcode)
    EditText et_vcode;
    @Bind(R.id.iv_vcode)
    ImageView iv_vcode;
    /**
     * Key returned with the last captcha image in showCaptcha. It is sent back with the login
     * request so the entered code can be matched to that image.
     */
    private String captchaKey;
    private String imageCodeRequired;

    /**
     * Every call site in this class checks this for null, so actions taken before the presenter is
     * set are dropped without a message.
     */
    private ProfileEditPresenter presenter;
    /**
     * Set from showBindToken and passed to the bind-number screen when showNeedBinding receives "1".
     */
    private String verifyKey;
    /**
     * These three are filled from the platform database in onLogin, just before loginThirdParty is
     * called with them.
     */
    private String platformName;
    private String userOpenId;
    private String accessToken;

    /**
     * Created on the first showLoading and reused after that; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    @Bind(R.id.ll_imagecode)
    LinearLayout llImageCode;
    /**
     * True until the countdown finishes or hideLoading runs. The send-code button calls
     * sendShortMessageCode while true and sendVoiceCode after that.
     */
    boolean firstCodeRequest = true;

    @Override
    public void setUiCallback(Object responder) {
        // The cast means responder must implement ProfileEditPresenter; any other object throws
        // ClassCastException here.
        setPresenter((ProfileEditPresenter) responder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }


    @Override
    public Presenter createPresenter() {
        return new ActivityShareActionPresenter(getHostActivity(), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isAdded skips text events that arrive after the fragment is detached. The login
                // button is enabled exactly when the mobile field is non-empty, so an empty field
                // blocks login before onClick's own checks run.
                if (isAdded()) {
                    if (s.length() > 0) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                }
            }
        });
    }


    @Override
    public void showSwitchState(boolean enabled) {
        if (!isAdded() || isRemoving()) {
            return;
        }

        // The view binder's unbind sets btnLogin to null, so this check covers callbacks that
        // arrive after unbinding.
        if (btnLogin != null) {
            btnLogin.setEnabled(enabled);
        }
    }

    @Override
    public void showCaptcha(String imageUrl, String key) {
        if (!isAdded() || getHostActivity() == null) {
            return;
        }
        // If either value is null the previous captchaKey and image are kept. Otherwise the key
        // and the image from imageUrl are replaced together, so they stay paired.
        if (imageUrl == null || key == null) {
            return;
        }
        captchaKey = key;
        ImageLoader.displayImage(getHostActivity(), imageUrl, iv_vcode);

    }


    @Override
    public void showLoadingState(boolean enabled) {
        if (!isAdded() || isRemoving()) {
            return;
        }
        if (iv_vcode != null) {
            // The captcha image is clickable exactly while enabled is true.
            iv_vcode.setEnabled(enabled);
        }
    }

    @Override
    public void showInitPassword(String flag, String token, String userId) {
        if (flag != null) {
            // Only "1" opens password recovery with token and userId. Null or any other value
            // does nothing.
            if ("1".equals(flag)) {
                ActivityLauncher.openFindPassword(getHostActivity(), token, userId);
            }
        }

    }

    @Override
    public void showNeedCaptcha(String message) {
        if (getHostActivity() == null || !isAdded()) {
            return;
        }

        //是否需要图片验证，1表示需要
        imageCodeRequired = message;

        // Null is treated like "1": both show the captcha row and request a fresh image. Any other
        // value returns without hiding the row, so once the row is shown it stays visible and
        // login keeps requiring a code.
        if (message == null || "1".equals(message)) {
            llImageCode.setVisibility(View.VISIBLE);
            //刷新图片验证码
            if (presenter != null) {
                presenter.loadImageCaptcha();
            }
        }

    }

    @Override
    public void showLoading() {
        if (countDownTimer == null) {
            // Counts down 45 seconds in one-second ticks. onTick shows whole seconds left by
            // integer division, so 12,345 ms remaining displays 12, and the button stays disabled
            // until onFinish.
            countDownTimer = new CountDownTimer(45000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isAdded()) {
                        String timeRemain = String.format(getString(R.string.prompt_re_get_time_tick), String.valueOf(millisUntilFinished / 1000));
                        btnSendCode.setText(timeRemain);
                        btnSendCode.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    if (isAdded()) {
                        btnSendCode.setText(R.string.prompt_get_voice_code_btn);
                        btnSendCode.setEnabled(true);
                        // After the first countdown ends, later taps use sendVoiceCode instead of
                        // sendShortMessageCode.
                        firstCodeRequest = false;
                    }
                }
            };
        }

        countDownTimer.start();
    }

    @Override
    public void hideLoading() {
        if (isAdded()) {
            // Resets the label and switches to the sendVoiceCode path. It does not cancel the timer
            // or change the enabled state.
            btnSendCode.setText(R.string.prompt_get_voice_code);
            firstCodeRequest = false;
        }
    }


    @Override
    public void showBindToken(String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        verifyKey = message;
    }

    @Override
    public void showNeedBinding(String needBind) {
        if (TextUtils.isEmpty(needBind)) {
            return;
        }
        // Only "1" opens the bind-number screen, using the verifyKey saved by showBindToken, so
        // showBindToken must run first. Any non-empty value, "1" or not, then finishes the host
        // activity.
        if (needBind.equals("1")) {
            ActivityLauncher.openBindNum(getHostActivity(), verifyKey, needBind);
        }
        getHostActivity().finish();
    }

    public void setPresenter(ProfileEditPresenter presenter) {
		this.presenter = presenter;
	}


    @OnClick({R.id.btn_login, R.id.iv_vcode, R.id.tv_find_password, R.id.btn_send_code, R.id.btn_wechat, R.id.btn_qq, R.id.btn_sina})
    void onClick(View view) {
        // Every exit path, including each early return after a validation toast, calls
        // onClickEventExit, so each enter is matched by one exit.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_vcode:
                if (presenter != null) {
                    presenter.loadImageCaptcha();
                }
                break;
            case R.id.btn_login:
                String mobile = etMobile.getText().toString();
                String password = etPassword.getText().toString();
                String vcode = et_vcode.getText().toString();
                // Checks run in the order mobile, password, captcha, and the first failure shows
                // its toast and stops. The captcha is required only while its row is visible,
                // which showNeedCaptcha controls.
                if (TextUtils.isEmpty(mobile) || !StringUtils.isMobileValid(mobile)) {
                    ToastUtils.showToast(getHostActivity(), R.string.error_invalid_phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(password) || (password.length() < 1)) {
                    ToastUtils.showToast(getHostActivity(), R.string.error_invalid_password);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (llImageCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(vcode)) {
                    ToastUtils.showToast(getHostActivity(), R.string.error_invalid_vcode_null);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                try {
                    // The password is URL-encoded as UTF-8 before it is passed on. If encoding
                    // throws, the stack trace is printed and the unencoded password is sent.
                    password = URLEncoder.encode(password, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (presenter != null) {
                    // captchaKey stays null until showCaptcha stores one, so a login made before
                    // any captcha was shown sends null.
                    presenter.login(mobile, password, vcode, captchaKey);
                }
                break;
            case R.id.tv_find_password:
                ActivityLauncher.startActivityForResult(getHostActivity(), FindPasswordActivity.class, 1);
                getHostActivity().finish();
                break;
            case R.id.btn_send_code:
                mobile = etMobile.getText().toString();
                if (TextUtils.isEmpty(mobile) || !StringUtils.isMobileValid(mobile)) {
                    ToastUtils.showToast(getHostActivity(), R.string.error_invalid_phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (presenter != null) {
                    // The countdown is not started here. It begins only when the presenter calls
                    // showLoading after this request.
                    if (firstCodeRequest) {
                        presenter.sendShortMessageCode(mobile);
                    } else {
                        presenter.sendVoiceCode(mobile);
                    }
                }
                break;

            case R.id.btn_wechat:
                // Only the WeChat button checks that the app is installed; QQ and Sina Weibo go
                // straight to loginWithPlatform.
                if (isWeChatInstalled(getHostActivity())) {
                    loginWithPlatform(Wechat.NAME);
                } else {
                    ToastUtils.showToast(getHostActivity(), R.string.third_not_login_wechat);
                }
                break;
            case R.id.btn_qq:
                loginWithPlatform(QQ.NAME);
                break;

            case R.id.btn_sina:
                loginWithPlatform(SinaWeibo.NAME);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onDestroy() {

        if (countDownTimer != null) {
            // Cancelling stops pending ticks that would otherwise keep firing after the fragment
            // is gone. The isAdded checks in the callbacks cover the time before this runs.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 通过第三方平台登录
     */
    private void loginWithPlatform(String targetPlatform) {
        // The loading dialog shown here is dismissed only in loginStatus, so the login flow must
        // report a status before the dialog closes.
        LoadingHelper.getInstance(getHostActivity()).show();
        ThirdPartyLogin shareTools = new ThirdPartyLogin(getHostActivity());
        shareTools.setPlatform(targetPlatform);
        shareTools.setLoginListener(new OnLoginListener() {

            @Override
            public boolean onRegister(UserInfo info) {
                return true;
            }

            @Override
            public int loginStatus(int status) {
                Logger.logInfo("===loginStatus:" + status);
                LoadingHelper.getInstance(getHostActivity()).dismiss();
                // The status is returned unchanged; this callback only logs it and dismisses the
                // loading dialog.
                return status;
            }

            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                // Reads the platform name, user id and token from the platform's stored
                // authorization, not from res, and then passes them to loginThirdParty.
                Platform authPlatform = ShareSDK.getPlatform(platform);
                platformName = authPlatform.getDb().getPlatformNname();
                userOpenId = authPlatform.getDb().getUserId();
                accessToken = authPlatform.getDb().getToken();
                Logger.logInfo("===platformNname:" + platformName + "==userOpenid:" + userOpenId);
                if (presenter != null) {
                    presenter.loginThirdParty(accessToken, platformName, userOpenId);
                }
                return true;
            }
        });
        shareTools.login();
    }

    /**
     * 判断微信是否安装
     */
    public boolean isWeChatInstalled(Context context) {
        boolean result = false;
        // Walks every installed package (flags 0) and returns true on the first one named exactly
        // com.tencent.mm. A null list gives false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return result;
    }

}
