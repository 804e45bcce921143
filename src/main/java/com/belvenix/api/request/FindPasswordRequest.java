/*
 * Runs the password-recovery steps and reports progress through EventBus FindPasswordEvents rather
 * than view methods. sendVoiceCode requests a voice code and, on an ok reply with info, posts step
 * 2. login verifies the code and, on ok, stores mobile and auth in the session before posting step
 * 3. Both show a LoadingHelper dialog for the same activity from onBefore until onAfter, and only
 * the voice-code request toggles the RefreshView's refreshing state.
 */
package com.belvenix.api.request;

import android.app.Activity;

import com.belvenix.api.ApiClient;
import com.belvenix.entity.Auth;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.event.FindPasswordEvent;
import com.belvenix.contract.RefreshView;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordRequest {
    public void sendVoiceCode(final Activity activity, final String code, final String mobile, final RefreshView view) {
        // Both the mobile and code must be non-empty, though only the mobile goes to the API; the
        // code is carried in the step 2 event.
        if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(code)) {
            ObjectResponseHandler loginHandler = new ObjectResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
                @Override
                public void onBefore() {
                    super.onBefore();
                    view.showRefreshing(false);
                    LoadingHelper.get(activity).show();
                }

                @Override
                public void onParsed(CheckCodeResponse result) {
                    super.onParsed(result);
                    ToastUtils.show(activity, result.message);
                    if (result.status.equalsIgnoreCase("ok") && result.info != null) {
                        // Step 2 event carries mobile, code and token, in the order of the event's fields.
                        EventBus.getDefault().post(new FindPasswordEvent(2, mobile, code, result.info.token,null , null));
                    }
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Logger.logInfo("语音验证码：" + content);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    view.showRefreshing(true);
                    LoadingHelper.get(activity).dismiss();
                }
            };
            ApiClient.sendFindPasswordVoice(activity, mobile, loginHandler);
        }
    }

    public void login(final Activity activity, final String accountMobile, String vertifyCode, final RefreshView view) {
        // A missing activity, code or mobile returns before any dialog or request.
        if (activity == null || StringUtils.isEmpty(vertifyCode) || StringUtils.isEmpty(accountMobile)) {
            return;
        }
        ObjectResponseHandler loginHandler = new ObjectResponseHandler<LoginResponse>(LoginResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                LoadingHelper.get(activity).show();
            }

            @Override
            public void onParsed(LoginResponse result) {
                super.onParsed(result);
                if (result == null || result.data == null) {
                    return;
                }
                // Only exact, case-sensitive "ok" and "no" are handled; any other status passes
                // without effect.
                if (result.status.equals("ok")) {
                    UserSession.saveMobile(activity, result.data.mobile);
                    Auth auth = new Auth();
                    auth.uid = String.valueOf(result.data.uid);
                    // The stored token comes from result.info, while the mobile and uid come from
                    // result.data.
                    auth.token = result.info.token;
                    UserSession.saveAuth(activity, auth);
                    EventBus.getDefault().post(new FindPasswordEvent(3, result.data.mobile, null, accountMobile, result.info.token, result.data.uid));
                } else if (result.status.equals("no")) {
                    ToastUtils.show(activity, result.message);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The message is read straight from the raw JSON here, independent of the typed
                // parsing in onParsed.
                ToastUtils.show(activity, JsonUtils.getJsonString(content, "message"));
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Dismissing in onAfter closes the dialog on both the ok and the error paths;
                // LoadingHelper.get receives the same activity as in onBefore.
                LoadingHelper.get(activity).dismiss();
            }
        };
        ApiClient.loginByFindPassword(activity, accountMobile, vertifyCode, loginHandler);
    }
}
