/*
 * Requests used while binding a mobile number to a third-party login, all reporting through a
 * CommentView. sendSmsCode and sendVoiceCode ask the server to deliver a verification code, by
 * text or by voice, and toast the server's message. bindThirdPartyMobile submits the bind token,
 * mobile number and password, then stores the returned mobile number and an Auth built from uid
 * and token in UserSession. setPwdFlag then picks the next step: "1" hands the token and uid to
 * the view so a password can be set, and any other value posts LoginSuccessEvent and closes the
 * activity.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.util.Log;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.CommentView;
import com.belvenix.entity.Auth;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.ThirdLoginResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.Logger;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定相关请求
 */

public class BindRequester {
    /**
     * 绑定手机获取验证码
     *
     * @param activity
     * @param mobile
     * @param view
     */
    public void sendSmsCode(final Activity activity, String mobile, final CommentView view) {

        Log.i("1111", "bind=====getSmsCode mobile=" + mobile);

        ApiClient.sendDyncPasswordShortMsg(activity, mobile, new
                ObjectResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {

                    @Override
                    public void onBefore() {
                        super.onBefore();

                        // The submit control is disabled while the code request runs and
                        // re-enabled in onAfter, which keeps repeated taps from sending duplicate
                        // requests.
                        view.showSubmitState(false);
                    }

                    @Override
                    public void onParsed(CheckCodeResponse response) {
                        super.onParsed(response);
                        if (response != null) {

                            // The message is toasted for every non-null parsed response. The
                            // status then chooses between showLoading and hideLoading on the view.
                            ToastUtils.show(activity, response.message);
                            if ("".equalsIgnoreCase(response.status)) {
                                view.showLoading();
                            } else if ("".equalsIgnoreCase(response.status)) {
                                view.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Logger.logInfo("" + s);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        view.showSubmitState(true);
                    }
                });
    }

    /**
     * 获取语音验证码
     *
     * @param activity
     * @param mobile
     * @param view
     */
    public void sendVoiceCode(final Activity activity, String mobile, final CommentView view) {

        Log.i("1111", "bind=====getVoiceCode mobile=" + mobile);

        // Unlike sendSmsCode, this handler overrides neither onBefore nor onAfter, so the submit
        // state is left unchanged while a voice code is requested.
        ApiClient.sendDyncPasswordVoice(activity, mobile, new ObjectResponseHandler<CheckCodeResponse>
                (CheckCodeResponse.class) {

            @Override
            public void onParsed(CheckCodeResponse response) {
                super.onParsed(response);
                if (response != null) {
                    ToastUtils.show(activity, response.message);
                    if ("".equalsIgnoreCase(response.status)) {
                        view.showLoading();
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Logger.logInfo("" + s);
            }
        });
    }

    /**
     * <pre>
     *   绑定第三方手机号请求
     * </pre>
     */
    public void bindThirdPartyMobile(final Activity activity, String bindToken, String mobile, String password, final String setPwdFlag, final CommentView view) {
        ApiClient.bindThirdParty(activity, bindToken, mobile, password, new ObjectResponseHandler<ThirdLoginResponse>(ThirdLoginResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                LoadingHelper.get(activity).show();
            }

            @Override
            public void onParsed(ThirdLoginResponse response) {
                super.onParsed(response);
                if (response != null) {
                    // The success path needs both the compared status and non-null data. A
                    // response without data drops to the second status test.
                    if ("".equalsIgnoreCase(response.status) && response.data != null) {
                        ToastUtils.show(activity, response.message);
                        //保存手机号码
                        UserSession.saveMobile(activity, response.data.mobile);
                        //保存auth
                        Auth auth = new Auth();
                        auth.uid = String.valueOf(response.data.uid);
                        auth.token = response.info.token;
                        UserSession.saveAuth(activity, auth);
                        // The comparison calls equals on the flag itself, so setPwdFlag must not
                        // be null.
                        if (setPwdFlag.equals("1")) {
                            Log.i("1111", "=====need set pwd");
                            view.showReplyResult(response.info.token, String.valueOf(response.data.uid));
                        } else {
                            // Any flag other than "1" takes this path: subscribers receive the uid
                            // as a string, and then the activity closes.
                            EventBus.getDefault().post(new LoginSuccessEvent(String.valueOf(response.data.uid)));
                            Log.i("1111", "=====no need set pwd");
                            activity.finish();
                        }
                    } else if ("".equalsIgnoreCase(response.status)) {
                        ToastUtils.show(activity, response.message);
                    }
                }

            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // the raw response carries the auth token, so it is not logged
                Logger.logInfo("手机号绑定");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingHelper.get(activity).hide();
            }
        });
    }
}
