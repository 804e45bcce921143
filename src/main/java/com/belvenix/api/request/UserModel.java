/*
 * Loads the user profile and performs the daily sign-in for a UserProfileView. loadUser allows one
 * request at a time through the loading field, which is set in onBefore and cleared in onAfter. A
 * profile with status "ok" and data is saved to UserSession before it is shown. signIn shows the
 * overlay around its request. On success it marks the session user as signed, refreshes the credit
 * count and shows a dialog with the credits added.
 */
package com.belvenix.api.request;

import android.app.Activity;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.contract.UserProfileView;
import com.belvenix.entity.SignResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.dialogs.DialogHelper;

public class UserModel {

    /**
     * Guards only this instance: a new UserModel starts with it false.
     */
    private boolean loading = false;

    public void loadUser(final Activity activity, String uid, final UserProfileView view) {
        if (activity != null && uid != null) {
            // A call made while a request is in flight returns with no view callback, so the
            // caller is not told the user was not reloaded.
            if (loading) return;
            ApiClient.loadUserInfo(activity, uid, new ObjectResponseHandler<UserResponse>(UserResponse.class) {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading = true;
                }

                @Override
                public void onParsed(UserResponse response) {
                    super.onParsed(response);
                    if(response != null && response.status.equals("ok") && response.data != null){
                        //保存用户信息
                        UserSession.saveUser(activity, response.data);
                        view.showUser(response.data);
                    }
                    // The message is toasted whatever the status, including right after a
                    // successful showUser.
                    if (response != null && response.message != null) {
                        ToastUtils.show(activity, response.message);
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loading = false;
                }
            });
        }
    }

    public void signIn(final Activity activity,final UserProfileView view) {
        if (activity != null) {

            ApiClient.loadSignIn(activity, new ObjectResponseHandler<SignResponse>(SignResponse.class) {
                @Override
                public void onParsed(SignResponse response) {
                    super.onParsed(response);
                    if(response != null){
                        // A "no" status toasts the message. The check at the end also treats the
                        // server's already-signed-in message as a signed state.
                        if(response.status.equalsIgnoreCase("no")){
                            ToastUtils.show(activity,response.message);
                        }
                        if(response.data != null && response.status.equalsIgnoreCase("ok")){
                            view.showFollowState(false);
                            // Marks the in-memory session user as signed. UserSession.saveUser is
                            // not called here.
                            UserSession.getUser().issign = "1";
                            view.showCount(response.data.total_credits);//刷新积分;
                            // The dialog title formats warn_sign_success with add_credits, while
                            // total_credits goes to showCount. For example, add_credits 5 and
                            // total_credits 105 give a title built from 5 and a count of 105.
                            DialogHelper dialog = new DialogHelper(activity, String.format(activity.getString(R.string.warn_sign_success), response.data.add_credits));
                            dialog.showMessage(response.message);
                            dialog.showConfirmRes(R.string.str_sure, null);
                            dialog.show();
                        }
                        // When the server reports the user already signed in, the view and session
                        // are set to signed without a dialog, so a repeated sign-in ends in the
                        // same state.
                        if((response.status.equalsIgnoreCase("no")) && "已经签到".equals(response.message)){
                            view.showFollowState(false);
                            UserSession.getUser().issign = "1";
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
}
