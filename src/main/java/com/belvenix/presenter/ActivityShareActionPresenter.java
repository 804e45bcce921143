package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.LoginModel;
import com.belvenix.contract.ProfileEditPresenter;
import com.belvenix.contract.ProfileEditView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

/**
 * Presenter for a ProfileEditView backed by one LoginModel. Every load, save and upload from the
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
     * Binding loads nothing, so the profile appears only once the view calls loadProfile.
     */
    protected void bindUi(ProfileEditView view) {
    }

    /**
     * Every model call reports back to the view captured here. A callback made for one view never
     * updates another.
     */
    protected ProfileEditPresenter createCallback(final ProfileEditView view) {
        return new ProfileEditPresenter() {
            @Override
            public void loadProfile() {
                model.loadImageCaptcha(activity, view);
            }

            @Override
            public void saveProfile(String nickname, String email, String gender, String address) {
                model.login(activity, nickname, email, gender, address, view);
            }

            @Override
            public void saveAddress(String joinProvince, String joinCity, String detailAddress) {
                // (accessToken, platformName, openId)
                model.loginThirdParty(activity, detailAddress, joinProvince, joinCity, view);
            }

            @Override
            public void saveNickname(String nickname) {
                model.sendShortMessageCode(activity, nickname, view);
            }

            @Override
            public void uploadAvatar(String picPath) {
                model.sendVoiceCode(activity, picPath, view);
            }
        };
    }
}
