/*
 * Backs the user settings screen: device id lookup, cache size and clearing, loading user info and
 * signing in, with results sent to a UserSettingsView. Glide's disk cache is cleared off the main
 * thread and its memory cache only on it. The submitting flag is the only shared state, and it
 * stops loadUserInfo from starting a second request between onBefore and onAfter.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.app.MyApplication;
import com.belvenix.contract.UserSettingsView;
import com.belvenix.entity.SignResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.util.AppInfo;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.dialogs.DialogHelper;

public class UserService {
  /**
   * Set in loadUserInfo's onBefore and cleared in its onAfter. While it is true, loadUserInfo
   * returns at once.
   */
  private boolean submitting = false;

  public String getDeviceId(Context context) {
    return AppInfo.getDeviceId(context);
  }

  public void computeCacheSizeAsync(Context context, UserSettingsView view) {
    new ComputeCacheSizeTask(this, context, view).execute();
  }

  public void clearCacheAsync(Context context, UserSettingsView view) {
    new ClearCacheTask(this, context, view).execute();
  }

  /**
   * On the main looper a new thread is started, and this method returns before the cache is
   * cleared. Only exceptions thrown while starting that thread, or while clearing inline, are
   * caught and printed.
   */
  public void clearDiskCache() {
    try {
      // the disk cache must be cleared off the main thread
      if (Looper.myLooper() == Looper.getMainLooper()) {
        new Thread(new Runnable() {
          @Override
          public void run() {
            Glide.get(MyApplication.getInstance()).clearDiskCache();
          }
        }).start();
      } else {
        Glide.get(MyApplication.getInstance()).clearDiskCache();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * On any other thread this method does nothing and raises no error.
   */
  public void clearMemoryCache() {
    try {
      // the memory cache may only be cleared on the main thread
      if (Looper.myLooper() == Looper.getMainLooper()) {
        Glide.get(MyApplication.getInstance()).clearMemory();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void loadUserInfo(final Activity activity, String userId, final UserSettingsView view) {
    // A null activity or userId, or a request already pending, makes the call a no-op.
    if(activity == null || userId == null || submitting) {
      return;
    }
    ApiClient.loadUserInfo(activity, userId,new ObjectResponseHandler<UserResponse>(UserResponse.class){
      @Override
      public void onBefore() {
        super.onBefore();
        submitting = true;
      }

      @Override
      public void onParsed(UserResponse userResponse) {
        super.onParsed(userResponse);
        // Only an exact "ok" with data saves the user to the session and shows it. The message is
        // toasted afterwards for any status.
        if(userResponse!=null && userResponse.status.equals("ok")){
          if(userResponse.data!=null) {
            UserSession.saveUser(activity, userResponse.data);
            view.showUserInfo(userResponse.data);
          }
        }
        if(userResponse!=null && userResponse.message!=null){
          ToastUtils.show(activity,userResponse.message);
        }
      }

      @Override
      public void onAfter() {
        super.onAfter();
        submitting = false;
      }
    });
  }

  public void signIn(final Activity activity, final UserSettingsView view) {
    if(activity == null){
      return;
    }
    ApiClient.loadSignIn(activity,new ObjectResponseHandler<SignResponse>(SignResponse.class){

      @Override
      public void onBefore() {
        super.onBefore();
        LoadingHelper.of(activity).show();
      }

      @Override
      public void onParsed(SignResponse signResponse) {
        super.onParsed(signResponse);
        if(signResponse!=null){
          // The checks here ignore case, so "NO" also toasts the message.
          if(signResponse.status.equalsIgnoreCase("no")) {
              ToastUtils.show(activity, signResponse.message);
          }
          // On "ok" with data, the switch is turned off, issign is set to "1", the total credits
          // are shown, and a dialog shows add_credits formatted into the success string.
          if(signResponse.data!=null && signResponse.status.equalsIgnoreCase("ok")) {
            view.showSwitchState(false);
            UserSession.getUser().issign = "1";
            view.showSettingValue(signResponse.data.total_credits);
            DialogHelper helper = new DialogHelper(activity, String.format(activity.getString(R.string.warn_sign_success),signResponse.data.add_credits));
            helper.showMessage(signResponse.message);
            helper.showConfirmRes(R.string.str_sure, null);
            helper.show();
          }
          // A "no" whose message is exactly "已经签到" also turns the switch off and sets issign to
          // "1", but shows no dialog.
          if(signResponse.status.equalsIgnoreCase("no") && "已经签到".equals(signResponse.message)){
            view.showSwitchState(false);
            UserSession.getUser().issign = "1";
          }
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
