/*
 * Settings screen callbacks for user info, errors, messages, a switch state, a selected index and
 * a setting value.
 */
package com.belvenix.contract;

import com.belvenix.entity.UserResponse;
import com.liuguangqiang.android.mvp.BaseUi;

public interface UserSettingsView extends BaseUi<UserSettingsPresenter> {

    void showError(String error);

    void showUserInfo(UserResponse.User info);

    void showMessage(String message);

    void showSwitchState(boolean isOpen);

    void showSelectedIndex(int index);

    void showSettingValue(int resId);

}
