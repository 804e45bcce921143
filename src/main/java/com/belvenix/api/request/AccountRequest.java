/*
 * Drives sign-up as a chain of asynchronous requests, each started from the previous one's success
 * callback. An image verification code is fetched, and its decrypted value is sent with the mobile
 * number to request an SMS code. Registration then logs in with the credentials the server
 * returns, and the login's uid loads the user profile, which is saved to the session. Every step
 * reports to the same ShareView, disabling the SMS or register button while a step is pending. The
 * null, error and non-ok branches turn it back on so the user can retry. No state is kept in
 * fields; each call builds its own handler.
 */
package com.belvenix.api.request;

import android.app.Activity;

import com.belvenix.api.ApiClient;
import com.belvenix.entity.Auth;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.RegisterResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.VerifyCodeResponse;
import com.belvenix.contract.ShareView;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.xiaomi.mipush.sdk.MiPushClient;

public class AccountRequest {
    public void fetchImageCode(final Activity activity, final String mobile, final ShareView view) {
        final Activity context = activity;
        // Only a response carrying a payload moves the flow on; its decrypted data becomes the
        // imageCode argument of sendSmsCode.
        ObjectResponseHandler verifyCodeHandler = new ObjectResponseHandler<VerifyCodeResponse>( VerifyCodeResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // Disabled before the request goes out so repeated taps cannot start a second
                // image-code fetch; the failure branches below turn it back on, while the success
                // branch hands control to sendSmsCode.
                view.showSmsButtonEnabled(false);
            }

            @Override
            public void onParsed(VerifyCodeResponse result) {
                super.onParsed(result);
                if (result == null || result.data == null) {
                    view.showSmsButtonEnabled(true);
                } else {
                    sendSmsCode(context, mobile, result.getDecryptData(), view);
                }
            }

            @Override
            public void onError(String content) {
                super.onError(content);
                view.showSmsButtonEnabled(true);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Logger.logInfo("图片验证码：" + content);
            }
        };
        ApiClient.requestVerifyCode(context, verifyCodeHandler);
    }

    public void sendSmsCode(final Activity activity, String mobile, String imageCode, final ShareView view) {
        // An empty image code means no request is sent and no view callback fires.
        if (!StringUtils.isEmpty(imageCode)) {
            ObjectResponseHandler smSHandler = new ObjectResponseHandler<VerifyCodeResponse>(VerifyCodeResponse.class) {
                @Override
                public void onParsed(VerifyCodeResponse result) {
                    super.onParsed(result);
                    if (result == null) {
                        view.showSmsButtonEnabled(true);
                        return;
                    }
                    // The server message is toasted for success and failure alike.
                    ToastUtils.show(activity, result.message);
                    // Status is compared ignoring case, so "OK" and "ok" both count as sent; any
                    // other status re-enables the button.
                    if ("ok".equalsIgnoreCase(result.status)) {
                        view.showSmsSent();
                    } else {
                        view.showSmsButtonEnabled(true);
                    }
                    // Checked independently of the status, so a message containing the
                    // already-registered phrase calls showAlreadyRegistered whether the status was
                    // ok or not; a null message skips the check.
                    if (result.message != null && result.message.contains("已经注册")) {
                        view.showAlreadyRegistered();
                    }
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Logger.logInfo("短信验证码：" + content);
                }

                @Override
                public void onError(String content) {
                    super.onError(content);
                    view.showSmsButtonEnabled(true);
                }
            };
            ApiClient.requestSmsCode(activity, mobile, imageCode, smSHandler);
        }
    }

    public void register(final Activity activity, final String mobile, String smsCode, String password, final ShareView view) {
        // Without an Activity nothing is sent and the register button is left as it is.
        if (activity == null) {
            return;
        }
        ObjectResponseHandler registerHandler = new ObjectResponseHandler<RegisterResponse>(RegisterResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                view.showRegisterEnabled(false);
            }

            @Override
            public void onParsed(RegisterResponse result) {
                super.onParsed(result);
                if (result == null || result.data == null) {
                    view.showRegisterEnabled(true);
                } else {
                    // The follow-up login uses the server-issued username and password, not the
                    // mobile and password the user typed.
                    RegisterResponse.RegisterData.RegisterUserInfo info = result.data.getRegisterUserInfo();
                    // The push alias is bound to the mobile number as soon as registration
                    // succeeds, before login or profile loading has finished.
                    MiPushClient.setAlias(activity, mobile, null);
                    login(activity, info.username, info.password, view);
                }
            }

            @Override
            public void onError(String content) {
                super.onError(content);
                view.showRegisterEnabled(true);
            }
        };
        // ApiClient takes password before smsCode, the reverse of this method's parameter order.
        ApiClient.registerAccount(activity, mobile, password, smsCode, registerHandler);
    }

    public void login(final Activity activity, String username, String password, final ShareView view) {
        ObjectResponseHandler loginHandler = new ObjectResponseHandler<LoginResponse>(LoginResponse.class) {
            @Override
            public void onParsed(LoginResponse result) {
                super.onParsed(result);
                if (result == null || result.data == null) {
                    // Login here is a registration step, so a failure restores the register
                    // button.
                    view.showRegisterEnabled(true);
                } else {
                    ToastUtils.show(activity, result.message);
                    // The uid from the login response keys the profile request that finishes the
                    // flow.
                    fetchUserInfo(activity, result.data.uid, view);
                }
            }

            @Override
            public void onError(String content) {
                super.onError(content);
                view.showRegisterEnabled(true);
            }
        };
        ApiClient.loginWithCode(activity, username, password, loginHandler);
    }

    public void fetchUserInfo(final Activity activity, String uid, final ShareView view) {
        ObjectResponseHandler userInfoHandler = new ObjectResponseHandler<UserResponse>(UserResponse.class) {
            @Override
            public void onParsed(UserResponse result) {
                super.onParsed(result);
                // User, then auth, are saved before showRegistered, so the session is already
                // filled when the view is told; the uid is converted to a String, e.g. 1024 is
                // stored as "1024", and the token comes from the profile.
                if (result != null && result.data != null && result.status.equals("ok")) {
                    UserSession.saveUser(activity, result.data);
                    Auth auth = new Auth();
                    auth.uid = String.valueOf(result.data.uid);
                    auth.token = result.data.token;
                    UserSession.saveAuth(activity, auth);
                    view.showRegistered();
                }
                // The message toast is shown for any non-null response that carries a message, ok
                // or not.
                if (result != null && result.message != null) {
                    ToastUtils.show(activity, result.message);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Re-enabling in onAfter rather than in each branch covers success and failure of
                // the last step alike.
                view.showRegisterEnabled(true);
            }
        };
        ApiClient.loadUserInfo(activity, uid, userInfoHandler);
    }
}
