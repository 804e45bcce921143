/*
 * User profile callbacks: the user record, a likes count, and the follow state as a flag.
 */
package com.belvenix.contract;

import com.belvenix.entity.UserResponse;
import com.liuguangqiang.android.mvp.BaseUi;

public interface UserProfileView extends BaseUi<UserProfilePresenter> {

    void showUser(UserResponse.User user);

    void showCount(int likesCount);

    void showFollowState(boolean flag);

}
