/*
 * Connects a UserProfileView to one UserModel. Binding asks the model for the current user only
 * when UserSession reports a logged-in session. The callback forwards sign-in and user loads by
 * id, with the stored activity and the view.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.UserModel;
import com.belvenix.contract.UserProfilePresenter;
import com.belvenix.contract.UserProfileView;
import com.belvenix.util.UserSession;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ActivityProfilePresenter extends Presenter {

    private Activity activity;

    private UserModel model;

    public ActivityProfilePresenter(Activity activity, UserProfileView userProfileView) {
        super(userProfileView);
        this.activity = activity;
        model = new UserModel();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((UserProfileView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((UserProfileView) baseUi);
    }

    protected void bindUi(UserProfileView view) {
        // With no session, binding requests nothing, and data appears only after the view calls
        // signIn or loadUser. When a session exists, the id sent is the session user's uid
        // converted with String.valueOf.
        if (UserSession.isLoggedIn()) {
            String deviceId = null;

            if (UserSession.isLoggedIn()) {
                deviceId = String.valueOf(UserSession.getUser().uid);
            }

            model.loadUser(activity, deviceId, view);
        }
    }

    protected UserProfilePresenter createCallback(final UserProfileView view) {
        return new UserProfilePresenter() {
            @Override
            public void signIn() {
                model.signIn(activity, view);
            }

            @Override
            public void loadUser(String userId) {
                // The id comes from the caller here rather than from UserSession, so any user can
                // be loaded, not only the one logged in.
                model.loadUser(activity, userId, view);
            }
        };
    }
}
