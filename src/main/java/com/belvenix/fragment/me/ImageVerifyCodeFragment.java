/*
 * Collects a phone number and an image-captcha answer, and when the operation type is 2 submits
 * them through a VodPresenter together with the captcha's id. The presenter delivers each captcha
 * image and its id through showCaptcha, and toggles the controls through showLoadingState and
 * showSmsButtonEnabled. Callers must set the presenter and the operation type before the SMS
 * button is tapped.
 */
package com.belvenix.fragment.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.presenter.VideoActionPresenter;
import com.belvenix.contract.VodPresenter;
import com.belvenix.contract.VodView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageVerifyCodeFragment extends BaseFragment implements VodView {

    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_vcode)
    EditText et_vcode;
    @Bind(R.id.iv_vcode)
    ImageView iv_vcode;
    @Bind(R.id.btn_get_sms_code)
    Button btnGetSmsCode;

    private VodPresenter presenter;

    private String phone;
    private String vcode;
    private String uniqId;
    /**
     * -1 matches no case in onClick, so until setOperationType runs, a valid submission is only
     * logged. Type 2 starts password recovery, and type 3 does nothing.
     */
    private int operationType = -1;

    @Override
    public void setUiCallback(Object uiCallback) {
        setPresenter((VodPresenter) uiCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vcode;
    }

    @Override
    public Presenter createPresenter() {
        return new VideoActionPresenter(getHostContext(), this);
    }

    public void setOperationType(int type) {
        operationType = type;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The SMS button is enabled only while the phone field holds any text at all. Format
        // checks wait until the tap.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    btnGetSmsCode.setEnabled(true);
                } else {
                    btnGetSmsCode.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.iv_vcode,
            R.id.btn_get_sms_code})
    void onClick(View v) {
        // Every return path below calls onClickEventExit, so each enter is paired with exactly one
        // exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_vcode:
                // Asks for a new image; showCaptcha then replaces uniqId to match it.
                presenter.loadCaptcha(); // reget
                break;

            case R.id.btn_get_sms_code:
                phone = et_username.getText().toString();
                // The phone number is checked before the captcha field is read, so each tap shows
                // at most one toast.
                if (!StringUtils.isMobile(phone)) {
                    ToastUtils.show(getHostContext(), R.string.error_invalid_phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                vcode = et_vcode.getText().toString();
                if (StringUtils.isEmpty(vcode)) {
                    ToastUtils.show(getHostContext(), R.string.error_invalid_vcode_null);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // uniqId comes from the latest showCaptcha and is still null if no image has
                // loaded yet.
                switch (operationType) {
                    case 2:
                        // The number is saved to the user session before the request is made,
                        // whatever the request's outcome.
                        UserSession.savePwdMobile(getHostContext(), phone);
                        presenter.findPassword(phone, vcode, uniqId);
                        break;
                    case 3:
                        break;
                    default:
                        Logger.logInfo("未知操作！");
                        break;
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setPresenter(VodPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingState(boolean enabled) {
        // While the image is disabled, taps on it do not reach onClick, so no further captcha is
        // requested.
        if (null != iv_vcode) {
            iv_vcode.setEnabled(enabled);
        }
    }

    @Override
    public void showCaptcha(String img_url, String uniqid) {
        // The result is dropped if the fragment is detached or either value is null. This leaves
        // the previous uniqId and image in place, so the pair still matches.
        if (!isAdded() || getHostContext() == null || img_url == null || uniqid == null) {
            return;
        }
        Log.i(DebugLog.getTag(), "=====vcode:" + img_url + "===uniqid:" + uniqid);
        // The id is stored before the image is displayed, so any answer submitted from now on
        // carries the id of this image.
        this.uniqId = uniqid;
        ImageLoader.displayImage(getHostContext(), img_url, iv_vcode);
    }

    @Override
    public void showSmsButtonEnabled(boolean enabled) {
        if (null != btnGetSmsCode) {
            btnGetSmsCode.setEnabled(enabled);
        }
    }
}
