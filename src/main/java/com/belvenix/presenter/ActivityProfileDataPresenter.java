/*
 * Ties a MyProfileView to one ProfileService. Binding loads the profile right away, and the
 * callback sends profile updates and avatar uploads to the same service. Every request carries the
 * stored activity and the view, so results come back through the view.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.ProfileService;
import com.belvenix.contract.MyProfilePresenter;
import com.belvenix.contract.MyProfileView;
import com.belvenix.entity.MyProfileResponse;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ActivityProfileDataPresenter extends Presenter {

    private Activity activity;

    ProfileService model;

    public ActivityProfileDataPresenter(Activity activity, MyProfileView myProfileView) {
        super(myProfileView);
        this.activity = activity;
        model = new ProfileService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MyProfileView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((MyProfileView) baseUi);
    }

    protected void bindUi(MyProfileView view) {
        model.loadProfile(activity, view);
    }

    protected MyProfilePresenter createCallback(final MyProfileView view) {
        return new MyProfilePresenter() {
            @Override
            public void updateProfile(MyProfileResponse.MyProfileData data) {

                // The data object goes to the service as given, with no copy or check made here.
                model.updateProfile(activity, data, view);
            }

            @Override
            public void uploadAvatar(String picPath) {
                // picPath passes through unchanged, so the service receives whatever path the view
                // chose.
                model.uploadAvatar(activity, picPath, view);
            }
        };
    }
}
