/*
 * Drives the password-recovery flow against ApiClient and reports back through a VodView.
 * loadCaptcha fetches a captcha image source together with its uniqid. findPassword submits the
 * username, the typed code and that uniqid, and on a matching status chains straight into
 * requestPasswordReset with the token the server returns. requestPasswordReset asks for the
 * recovery text message and, on a matching status, posts a FindPasswordEvent on the default
 * EventBus instead of calling the view, so a subscriber drives the next step. Each request shows
 * the activity's LoadingHelper in onBefore and hides it in onAfter.
 */
package com.belvenix.api.request;

import android.app.Activity;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.VodView;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.FindPasswordEvent;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state: each method builds a fresh anonymous ObjectResponseHandler that captures its own
 * final arguments, so several requests can be in flight at once without sharing anything.
 */
public class AccountRequester {


    /**
     * 加载验证码
     *
     * @param activity
     */
    public void loadCaptcha(final Activity activity, final VodView view) {
        /**
         * 请求验证码及验证码随机串
         */
        ApiClient.loadCaptcha(activity, new ObjectResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // Passing false before the request and true again in onAfter brackets the request,
                // so the view can block input while the captcha loads.
                view.showLoadingState(false);
                LoadingHelper.get(activity).show();
            }

            @Override
            public void onParsed(CheckCodeResponse response) {
                super.onParsed(response);
                // Because the checks are nested, a null response, null data or an empty src
                // produces no UI call here at all. The status is only tested once a non-empty
                // image source exists, so a reply that carries just an error message and no src
                // shows nothing from this method.
                if (response != null) {
                    if (response.data != null) {
                        if (!StringUtils.isEmpty(response.data.src)) {
                            if (response.status.equalsIgnoreCase("")) {
                                view.showCaptcha(response.data.src, response.data.uniqid);
                            } else if (response.status.equalsIgnoreCase("")) {
                                ToastUtils.show(activity, response.message);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Logger.logInfo("" + s);
                // onSuccess parses the raw body again as the base response type, separately from
                // the typed object handed to onParsed. The message toast therefore depends only on
                // the status, not on whether data was present.
                BaseResponse response = JsonUtils.fromJson(s, BaseResponse.class);
                if (response != null) {
                    if ("".equals(response.status)) {
                        ToastUtils.show(activity, response.message);
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                view.showLoadingState(true);
                LoadingHelper.get(activity).hide();
            }
        });
    }

    /**
     * 找回密码第一步
     *
     * @param activity
     * @param username
     * @param code
     * @param uniqid
     * @param view
     */
    public void findPassword(final Activity activity, final String username,
                                  final String code, String uniqid, final VodView view) {
        // uniqid is sent together with the typed code; it is the value that loadCaptcha handed to
        // showCaptcha along with the image.
        ApiClient.findPassword(activity, username, code, uniqid, new ObjectResponseHandler<LoginResponse>(LoginResponse.class) {

            @Override
            public void onBefore() {
                super.onBefore();
                LoadingHelper.get(activity).show();
            }

            @Override
            public void onParsed(LoginResponse response) {
                super.onParsed(response);
                if (response != null) {
                    if (response.info != null) {
                        if (response.status.equalsIgnoreCase("")) {
                            // The token from this first step is the only extra input that
                            // requestPasswordReset needs. An empty token makes that second call do
                            // nothing, with no toast.
                            requestPasswordReset(activity, username, response.info.token, view);
                        } else if (response.status.equalsIgnoreCase("")) {
                            ToastUtils.show(activity, response.message);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // the raw response carries a token, so it is not logged
                Logger.logInfo("找回密码第一步");
                BaseResponse response = JsonUtils.fromJson(s, BaseResponse.class);
                if (response != null) {
                    if ("".equals(response.status)) {
                        ToastUtils.show(activity, response.message);
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingHelper.get(activity).hide();
            }
        });
    }

    /**
     * <pre>
     *   找回登录密码点击获取验证码
     * </pre>
     */
    public void requestPasswordReset(final Activity activity, final String username, String token, final VodView view) {
        // An empty token skips the request entirely: no loading indicator appears and no view
        // callback fires.
        if (!StringUtils.isEmpty(token)) {
            ApiClient.sendFindPasswordShortMsg(activity, token, new ObjectResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
                @Override
                public void onBefore() {
                    super.onBefore();
                    view.showLoadingState(false);
                    // The SMS button stays disabled while the request is in flight, so repeated
                    // taps cannot trigger a second message; onAfter re-enables it.
                    view.showSmsButtonEnabled(false);
                    LoadingHelper.get(activity).show();
                }

                @Override
                public void onParsed(CheckCodeResponse response) {
                    super.onParsed(response);
                    if (response != null) {
                        if (response.info != null) {
                            // The server message is toasted whenever info is present, before the
                            // status is checked.
                            ToastUtils.show(activity, response.message);
                            if (response.status.equalsIgnoreCase("")) {
                                // The event carries step 2, the username, the token from the first
                                // step and the new token from this response; its last two fields
                                // are left null.
                                FindPasswordEvent event = new FindPasswordEvent(2,
                                        username, token, response.info.token, null, null);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    view.showLoadingState(true);
                    view.showSmsButtonEnabled(true);
                    LoadingHelper.get(activity).hide();
                }
            });
        }
    }
}
