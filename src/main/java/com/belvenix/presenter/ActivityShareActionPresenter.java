/*
 * Routes login steps for a ProfileEditView into one LoginModel: the image captcha, password login
 * with captcha, third-party login and requests for a code by SMS or voice. The constructor keeps
 * the activity and builds the model. createCallback wraps both, together with the view, in the
 * callback the view uses.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.LoginModel;
import com.belvenix.contract.ProfileEditPresenter;
import com.belvenix.contract.ProfileEditView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

/**
 * Presenter for a ProfileEditView backed by one LoginModel. Every login and code request from the
 * returned callback goes through that model with the stored activity.
 */
public class ActivityShareActionPresenter extends Presenter {

    private Activity activity;

    LoginModel model;

    public ActivityShareActionPresenter(Activity activity, ProfileEditView profileEditView) {
        super(profileEditView);
        this.activity = activity;
        model = new LoginModel();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((ProfileEditView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((ProfileEditView) baseUi);
    }

    /**
     * Binding loads nothing, so the captcha appears only once the view calls loadImageCaptcha.
     */
    protected void bindUi(ProfileEditView view) {
    }

    protected ProfileEditPresenter createCallback(final ProfileEditView view) {
        return new ProfileEditPresenter() {
            @Override
            public void loadImageCaptcha() {
                model.loadImageCaptcha(activity, view);
            }

            @Override
            public void login(String mobile, String password, String captcha, String captchaKey) {
                // All four inputs go to the model unchanged and in the order they arrived,
                // followed by the view.
                model.login(activity, mobile, password, captcha, captchaKey, view);
            }

            @Override
            public void loginThirdParty(String accessToken, String platform, String openId) {
                // The model receives openId first, then accessToken and platform, which differs
                // from the order this method takes them in. Keep this mapping in step when
                // changing either signature.
                model.loginThirdParty(activity, openId, accessToken, platform, view);
            }

            @Override
            public void sendShortMessageCode(String mobile) {
                // Both code requests take only the mobile number. They differ only in which model
                // method they call.
                model.sendShortMessageCode(activity, mobile, view);
            }

            @Override
            public void sendVoiceCode(String mobile) {
                model.sendVoiceCode(activity, mobile, view);
            }
        };
    }
}
