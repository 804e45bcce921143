/*
 * Drives a UserSettingsView through one UserService and the UserSession state. Binding loads user
 * info when a session is logged in, shows a device id taken from the model, starts a cache size
 * computation and selects an index by login state. The callback forwards sign-in, user info, cache
 * size and cache clearing requests to the model, and handles logout itself. Every model call gets
 * the stored activity and the view.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.UserService;
import com.belvenix.contract.UserSettingsPresenter;
import com.belvenix.contract.UserSettingsView;
import com.belvenix.util.UserSession;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ActivityLoadPresenter extends Presenter {

    private Activity activity;

    private UserService model;

    public ActivityLoadPresenter(Activity activity, UserSettingsView userSettingsView) {
        super(userSettingsView);
        this.activity = activity;
        model = new UserService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((UserSettingsView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((UserSettingsView) baseUi);
    }

    protected void bindUi(UserSettingsView view) {
        // Only a logged-in session triggers loadUserInfo, and the value passed under the name
        // deviceId is the session user's uid turned into a String.
        if (UserSession.isLoggedIn()) {
            String deviceId = null;

            if (UserSession.isLoggedIn()) {
                deviceId = String.valueOf(UserSession.getUser().uid);
            }

            model.loadUserInfo(activity, deviceId, view);
        }

        // This deviceId is a new local, separate from the one inside the block above, and it comes
        // from the model rather than the session.
        String deviceId = model.getDeviceId(activity);
        view.showMessage(deviceId);

        // The cache size is requested on every bind, whatever the login state, and
        // computeCacheSize in the callback makes the same call again.
        model.computeCacheSizeAsync(activity, view);

        // 0 when logged in, 8 when not. logout sends the same 8 afterwards, so the two
        // values must stay in step.
        int showIndex = UserSession.isLoggedIn() ? 0 : 8;
        view.showSelectedIndex(showIndex);
    }

    protected UserSettingsPresenter createCallback(final UserSettingsView view) {
        return new UserSettingsPresenter() {
            @Override
            public void signIn() {
                model.signIn(activity, view);
            }

            @Override
            public void loadUserInfo(String uid) {
                model.loadUserInfo(activity, uid, view);
            }

            @Override
            public void logout() {
                // Unlike the other UserSession calls here, logout needs the activity, and it runs
                // before the view is updated.
                UserSession.logout(activity);

                view.showSelectedIndex(8);
            }

            @Override
            public void computeCacheSize() {
                model.computeCacheSizeAsync(activity, view);
            }

            @Override
            public void clearCache() {
                model.clearCacheAsync(activity, view);
            }
        };
    }
}
