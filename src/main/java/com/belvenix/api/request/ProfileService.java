/*
 * Loads and updates the signed-in user's profile and uploads an avatar, each through one ApiClient
 * call whose handler talks to a MyProfileView, toasts messages and, on success, writes the new
 * value into the UserSession user. Loading and uploading need a logged-in session, while updating
 * needs only a non-null activity and profile.
 */
package com.belvenix.api.request;

import android.app.Activity;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.contract.MyProfileView;
import com.belvenix.entity.AvatarResponse;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;

public class ProfileService {

  public void loadProfile(final Activity activity, final MyProfileView view) {
    // Without an activity or a logged-in session, no request is sent and the view is not called.
    if (activity != null && UserSession.isLoggedIn()) {
      ApiClient.loadMyProfile(activity, new ObjectResponseHandler<MyProfileResponse>(MyProfileResponse.class) {

        @Override
        public void onParsed(MyProfileResponse myProfileResponse) {
          super.onParsed(myProfileResponse);
          // A response with no data, including a null response, gets the same failure toast as a
          // request error.
          if (myProfileResponse != null && myProfileResponse.data != null) {
            view.showProfile(myProfileResponse.data);
          } else {
            ToastUtils.show(activity, R.string.profile_get_data_failed);
          }
        }

        @Override
        public void onError(String errorMsg) {
          super.onError(errorMsg);
          ToastUtils.show(activity, R.string.profile_get_data_failed);
        }
      });
    }
  }

  public void updateProfile(final Activity activity, final MyProfileResponse.MyProfileData profile, final MyProfileView view) {
    if (activity != null && profile != null) {
      ApiClient.updateProfile(activity, profile, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
        @Override
        public void onParsed(BaseResponse baseResponse) {
          super.onParsed(baseResponse);
          if (baseResponse != null) {
            ToastUtils.show(activity, baseResponse.message);
            // The status is compared ignoring case, so "OK" also counts. The message is toasted
            // first, for success and failure alike.
            if ("ok".equalsIgnoreCase(baseResponse.status)) {
              // Only the nickname is copied into the session user, and then the activity is
              // closed.
              UserSession.getUser().nickname = profile.nickname;
              activity.finish();
            }
          }
        }
      });
    }
  }

  /**
   * Both an activity and a logged-in session are needed to send the upload; otherwise nothing
   * happens.
   */
  public void uploadAvatar(final Activity activity, String path, final MyProfileView view) {
    if (activity != null && UserSession.isLoggedIn()) {
      ApiClient.uploadAvatar(activity, path, new ObjectResponseHandler<AvatarResponse>(AvatarResponse.class) {
        @Override
        public void onBefore() {
          super.onBefore();
          LoadingHelper.of(activity).show();
        }

        @Override
        public void onParsed(AvatarResponse avatarResponse) {
          super.onParsed(avatarResponse);
          if (avatarResponse != null) {
            // This needs both a case-insensitive "ok" and non-null data. The new avatar value then
            // goes to the view through showMessage and into the session user's avator field.
            if ("ok".equalsIgnoreCase(avatarResponse.status) && avatarResponse.data != null) {
              view.showMessage(avatarResponse.data.avatar);
              UserSession.getUser().avator = avatarResponse.data.avatar;
            }
            ToastUtils.show(activity, avatarResponse.message);
          }
        }

        @Override
        public void onAfter() {
          super.onAfter();
          LoadingHelper.of(activity).hide();
        }
      });
    }
  }
}
