/*
 * Drives sign-in for a ProfileEditView: image captcha, account login, third-party login, and
 * requesting SMS or voice codes. Every request shows the LoadingHelper overlay in onBefore and
 * hides it in onAfter. The server message is toasted either from the raw JSON in onSuccess or from
 * the parsed response. A completed login, by account or by third party without phone binding,
 * saves the mobile and an Auth of uid and token to UserSession. It then posts a LoginSuccessEvent
 * on the default EventBus and finishes the activity. Status is compared with "ok" and "no"
 * case-insensitively, and other values fall through silently.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.util.Log;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.ProfileEditView;
import com.belvenix.entity.Auth;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.ThirdLoginResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class LoginModel {

    /**
     * The view's loading state is set false before the request and true after it, while the
     * overlay is shown and hidden around the same span.
     */
    public void loadImageCaptcha(final Activity activity, final ProfileEditView view) {
        ApiClient.loadCaptcha(activity, new ObjectResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {
            @Override
            public void onParsed(CheckCodeResponse response) {
                super.onParsed(response);
                // A response missing status or data, or with an empty src, is dropped with no
                // toast or view call, even if its status is "no".
                if(response != null && response.status != null && response.data != null && !StringUtils.isEmpty(response.data.src)) {
                    if (response.status.equalsIgnoreCase("ok")) {
                        view.showCaptcha(response.data.src,response.data.uniqid); //返回数值有src and uniqid;
                    } else if(response.status.equalsIgnoreCase("no")){
                        ToastUtils.show(activity,response.message);
                    }
                }
            }

            @Override
            public void onSuccess(String rawResult) {
                super.onSuccess(rawResult);
                Logger.logInfo("图片验证码：" + rawResult);
            }

            @Override
            public void onBefore() {
                super.onBefore();
                view.showLoadingState(false);
                LoadingHelper.of(activity).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                view.showLoadingState(true);
                LoadingHelper.of(activity).hide();
            }
        });
    }

    public void login(final Activity activity, String mobileOrUserName,
                      String passwordOrVerCode, String captcha, String uniqId,final ProfileEditView view) {
        // showSwitchState(false) in onBefore and showSwitchState(true) in onAfter bracket the
        // request, alongside the overlay.
        ApiClient.loginAccount(activity, mobileOrUserName, passwordOrVerCode, captcha, uniqId,
                new ObjectResponseHandler<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        view.showSwitchState(false);
                        LoadingHelper.of(activity).show();
                    }

                    @Override
                    public void onParsed(LoginResponse response) {
                        super.onParsed(response);
                        // Only responses that carry info are read for status. A null response, or
                        // one without info, takes the else branch below.
                        if (response != null && response.info != null) {
                            if ("ok".equalsIgnoreCase(response.status)) {
                                //登陆成功保存手机号
                                UserSession.saveMobile(activity, response.data.mobile);
                                // The stored Auth pairs the uid from data, converted to a string,
                                // with the token from info.
                                Auth auth = new Auth();
                                auth.uid = String.valueOf(response.data.uid);
                                auth.token = response.info.token;
                                UserSession.saveAuth(activity, auth);
                                // Credentials are saved before the event is posted and before
                                // showInitPassword. The activity is finished only after both.
                                EventBus.getDefault().post(new LoginSuccessEvent(response.data.uid));
                                view.showInitPassword(response.info.initPassword, response.info.token, response.data.uid);
                                Logger.logInfoWithTag(DebugLog.loginTag(), "====initPassword：" + response.info.initPassword);
                                activity.finish();
                            } else if ("no".equalsIgnoreCase(response.status) ){
                                String needCaptcha = response.info.needCaptcha;
                                // Only the exact value "1" counts. A "no" without that flag leaves
                                // the view and the saved captcha state unchanged, and only the
                                // onSuccess toast is shown.
                                if(!StringUtils.isEmpty(needCaptcha) && needCaptcha.equals("1")) {
                                    view.showNeedCaptcha(needCaptcha);
                                    UserSession.saveNeedCaptcha(activity,response.info.needCaptcha);//first login fail,its must be need
                                }
                            }
                        }else {
                            //接口出错，默认再次登陆需要验证码
                            UserSession.saveNeedCaptcha(activity,"1");
                            // The flag is read back through UserSession.getNeedCaptcha rather than
                            // passed as a literal.
                            view.showNeedCaptcha(UserSession.getNeedCaptcha());
                        }
                    }

                    @Override
                    public void onSuccess(String rawResult) {
                        super.onSuccess(rawResult);
                        // The toast uses the message field taken from the raw JSON, so it appears
                        // for any response that has that field, whatever its status.
                        ToastUtils.show(activity, JsonUtils.getJsonString(rawResult, "message"));
                        Logger.logInfo("登陆+注册接口：" +rawResult);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        view.showSwitchState(true);
                        LoadingHelper.of(activity).hide();
                    }

                });
    }

    //======third_party login
    public void loginThirdParty(final Activity activity,String openId,String accessToken,String platform,final ProfileEditView view){
        // Sends openId, accessToken and platform. An ok response either asks the view to bind a
        // phone number or completes the login at once.
        ApiClient.loginThirdParty(activity, openId, accessToken, platform, new ObjectResponseHandler<ThirdLoginResponse>(ThirdLoginResponse.class) {
            @Override
            public void onSuccess(String rawResult) {
                super.onSuccess(rawResult);
                ToastUtils.show(activity, JsonUtils.getJsonString(rawResult, "message"));
                Logger.logInfo("第三方登陆：" +rawResult);
            }

            @Override
            public void onParsed(ThirdLoginResponse response) {
                super.onParsed(response);
                if(response != null && response.info != null){
                    if("ok".equalsIgnoreCase(response.status)){

                        ToastUtils.show(activity, response.message);
                        //继续判断是否需要绑定手机号码
                        String needMobileBinding = response.info.needMobileBinding;
                        String token = response.info.token;
                        // Binding needed: the view receives the token through showBindToken and the
                        // flag through showNeedBinding.
                        if(!StringUtils.isEmpty(needMobileBinding) && "1".equals(needMobileBinding)){
                            Log.i("1111","=====need bind");
                            view.showBindToken(token);
                            view.showNeedBinding(needMobileBinding);

                        }else{
                            //登陆成功保存手机号
                            UserSession.saveMobile(activity,response.data.mobile);
                            // This is the same session save as the account login, but here the
                            // event carries the uid as a string and no initPassword is reported.
                            Auth auth = new Auth();
                            auth.uid = String.valueOf(response.data.uid);
                            auth.token = response.info.token;
                            UserSession.saveAuth(activity, auth);
                            Log.i("1111","=====no need bind");
                            EventBus.getDefault().post(new LoginSuccessEvent(String.valueOf(response.data.uid)));
                            activity.finish();
                        }
                    }else if("no".equalsIgnoreCase(response.status)) {
                        // A "no" status only toasts the message. Other statuses, or a missing
                        // info, produce nothing here.
                        ToastUtils.show(activity, response.message);
                    }
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                LoadingHelper.of(activity).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingHelper.of(activity).hide();
            }

        });
    }

    //========get sms validating code from server
    public void sendShortMessageCode(final Activity activity, String mobile, final ProfileEditView mainActivity) {
        Log.i("1111","Login=====getSmsCode mobile="+mobile);
        ApiClient.sendDyncPasswordShortMsg(activity, mobile, new ObjectResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {

            @Override
            public void onSuccess(String rawResult) {
                super.onSuccess(rawResult);
                Logger.logInfo("短信验证码：" +rawResult);
            }

            @Override
            public void onParsed(CheckCodeResponse response) {
                super.onParsed(response);
                if(response != null){
                    ToastUtils.show(activity,response.message);
                    // The view's showLoading on "ok" and hideLoading on "no" tell it whether the
                    // code was sent. They are separate from the LoadingHelper overlay handled in
                    // onBefore and onAfter.
                    if("ok".equalsIgnoreCase(response.status)){
                        mainActivity.showLoading();
                    }else if("no".equalsIgnoreCase(response.status)){
                        mainActivity.hideLoading();
                    }
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                LoadingHelper.of(activity).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingHelper.of(activity).hide();
            }

        });
    }

    //=========get voice validating code from server
    public void sendVoiceCode(final Activity activity, String mobile, final ProfileEditView mainActivity) {
        Log.i("1111","Login=====getVoiceCode mobile="+mobile);
        ApiClient.sendDyncPasswordVoice(activity, mobile, new ObjectResponseHandler<CheckCodeResponse>(CheckCodeResponse.class) {

            @Override
            public void onSuccess(String rawResult) {
                super.onSuccess(rawResult);
                Logger.logInfo("语音验证码：" +rawResult);
            }

            @Override
            public void onParsed(CheckCodeResponse response) {
                super.onParsed(response);
                // Unlike sendShortMessageCode, a "no" status here calls nothing on the view, so
                // the voice path never calls hideLoading.
                if(response != null){
                    ToastUtils.show(activity,response.message);
                    if("ok".equalsIgnoreCase(response.status)){
                        mainActivity.showLoading();
                    }
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                LoadingHelper.of(activity).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingHelper.of(activity).hide();
            }

        });
    }
}
