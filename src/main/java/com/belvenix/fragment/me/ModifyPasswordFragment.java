/*
 * Lets a user change their password. onClick reads the old, new and confirmation fields, checks
 * them in that order, and stops at the first problem with a matching toast. Only when all three
 * are non-empty and the new password equals the confirmation does submitPasswordChange call
 * ApiClient.changePassword. On success, the reply closes the host activity.
 */
package com.belvenix.fragment.me;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

/**
 * 修改密码
 */
public class ModifyPasswordFragment extends BaseFragment {

    @Bind(R.id.et_old_password)
    EditText etOldPassword;

    @Bind(R.id.et_new_password)
    EditText etNewPassword;

    @Bind(R.id.et_confirm_password)
    EditText etConfirmPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    protected void init() {
        super.init();
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        String oldPassword = etOldPassword.getText().toString();
        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtils.show(getHostActivity(), R.string.warn_empty_old_password);
            return;
        }

        String newPassword = etNewPassword.getText().toString();
        if (StringUtils.isEmpty(newPassword)) {
            ToastUtils.show(getHostActivity(), R.string.warn_empty_new_password);
            return;
        }

        String confirmPassword = etConfirmPassword.getText().toString();
        if (StringUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(getHostActivity(), R.string.warn_empty_confirm_password);
            return;
        }

        // The comparison is exact and case-sensitive, so "Abc" and "abc" count as different.
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show(getHostActivity(), R.string.warn_no_same_password);
            return;
        }

        submitPasswordChange(oldPassword, newPassword);
    }

    private void submitPasswordChange(String oldPassword, String newPassword) {
        ApiClient.changePassword(getHostActivity(), oldPassword, newPassword, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {

            @Override
            public void onParsed(BaseResponse object) {
                super.onParsed(object);
                // The reply message is shown whenever it is present. The activity finishes only
                // when status is exactly "ok" (case-sensitive, unlike ResetPasswordFragment). A
                // reply with a null message neither shows a toast nor finishes.
                if (object != null && object.message != null) {
                    ToastUtils.show(getHostActivity(), object.message);
                    if ("ok".equals(object.status)) {
                        getHostActivity().finish();
                    }
                }
            }
        });
    }
}
