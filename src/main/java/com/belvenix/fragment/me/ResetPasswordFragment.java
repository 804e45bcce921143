/*
 * Submits a new password for an account. The host sets account and uid through setCredentials, a
 * TextWatcher keeps the commit button enabled only while the field has text, and a click sends
 * ApiClient.resetPassword. During the request the button is disabled and a LoadingHelper overlay
 * is shown. An error re-enables the button, onAfter hides the overlay, and an "ok" reply posts a
 * LoginSuccessEvent with uid and closes the activity.
 */
package com.belvenix.fragment.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置密码
 */
public class ResetPasswordFragment extends BaseFragment {

    @Bind(R.id.et_new_password)
    EditText et_new_password;

    @Bind(R.id.btn_commit)
    Button btn_commit;

    private String account;
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    /**
     * Must be called before a submit; with an empty account, submitReset sends nothing.
     */
    public void setCredentials(String account, String uid) {
        this.account = account;
        this.uid = uid;
    }

    @Override
    protected void init() {
        super.init();

        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing the first character enables commit, and clearing the field disables it
                // again.
                if (editable.length() > 0) {
                    setCommitEnabled(true);
                } else {
                    setCommitEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        submitReset();
    }

    private void submitReset() {
        final String newPassword = et_new_password.getText().toString();
        if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(account)) {
            //return if empty
            return;
        }

        ApiClient.resetPassword(getHostActivity(), account, newPassword, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {

            @Override
            public void onBefore() {
                super.onBefore();
                setCommitEnabled(false);
                LoadingHelper.getInstance(getHostActivity()).show();
            }

            @Override
            public void onParsed(BaseResponse object) {
                super.onParsed(object);
                if (object != null) {
                    ToastUtils.show(getHostActivity(), object.message);
                    // Status is compared ignoring case. The posted uid is the one from
                    // setCredentials, and subscribers such as MeFragmentShantou reload the user
                    // with it.
                    if ("ok".equalsIgnoreCase(object.status)) {
                        EventBus.getDefault().post(new LoginSuccessEvent(uid));
                        getHostActivity().finish();
                    }
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                setCommitEnabled(true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingHelper.getInstance(getHostActivity()).dismiss();
            }
        });
    }

    private void setCommitEnabled(boolean enabled) {
        // Skipped when the fragment is not added, is being removed, or the button is unbound, so
        // late request callbacks change nothing.
        if (isAdded() && !isRemoving()) {
            if (btn_commit != null) {
                btn_commit.setEnabled(enabled);
            }
        }
    }
}
