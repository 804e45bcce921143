/*
 * Shows the logged-in user's profile summary and a menu of account actions. It reads UserSession
 * for login state and cached user data, asks the UserProfilePresenter to reload the user, and gets
 * the results back through showUser, showFollowState and showCount. LoginSuccessEvent and
 * RefreshScoreEvent trigger reloads over EventBus, registered in initViews, and refreshIfStale
 * reloads at most once every 10 seconds. onResume redraws from the cached session user, and most
 * menu rows open the login screen instead when no user is logged in.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.MyProfileActivity;
import com.belvenix.act.SettingActivity;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.UserProfilePresenter;
import com.belvenix.contract.UserProfileView;
import com.belvenix.presenter.ActivityProfilePresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.Logger;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.UserSession;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.entity.event.MessageCountChangeEvent;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.widget.CircleImageView;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements UserProfileView {

	@Bind(R.id.iv_avatar)
	CircleImageView ivAvatar;
	@Bind(R.id.tv_username)
	TextView tvUserName;
	@Bind(R.id.tv_level)
	TextView tvLevel;
	@Bind(R.id.iv_sign)
	ImageView ivSign;
	@Bind(R.id.tv_unread_count)
	TextView tvUnreadCount;

	private UserProfilePresenter presenter;
    /**
     * Time of the last accepted click in ms. The value 0 means no click yet, which lets the first
     * click through.
     */
    private long lastClickTime;
	/**
	 * Set in initViews and again on each reload from refreshIfStale.
	 */
	private long lastRefreshTime;

	@Override
	public void setUiCallback(Object responder) {
		setPresenter((UserProfilePresenter) responder);
	}

	public static MeFragment newInstance() {
		return new MeFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_me;
	}

	

	public void setPresenter(UserProfilePresenter presenter) {
		this.presenter = presenter;
	}

    @Override
    public Presenter createPresenter() {
        return new ActivityProfilePresenter(getHostActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loggedOut is a one-shot flag. It is cleared here so the logged-out labels are applied
        // once, and only if no user has logged in since.
        if (UserSession.loggedOut && !UserSession.isLoggedIn()) {
            UserSession.loggedOut = false;
            showLoggedOut();
        }
        refreshUserInfo();
    }

    @Override
	protected void initViews() {
		super.initViews();
		registerEventBus();
        lastRefreshTime = System.currentTimeMillis();
	}

	@OnClick({R.id.layout_profile, R.id.layout_exchange, R.id.layout_me_feedback, R.id.layout_my_message,
			R.id.layout_me_share, R.id.layout_me_setting, R.id.layout_my_friend, R.id.layout_user, R.id.iv_sign })
	void onViewClick(View view) {
		long clickTime = System.currentTimeMillis();

		// Clicks less than 500 ms after the last accepted one are dropped. After a click accepted
		// at 1000 ms, one at 1400 is ignored, and one at 1500 is handled and becomes the new
		// reference.
		if (lastClickTime == 0 || (clickTime - lastClickTime) >= 500) {
           lastClickTime = clickTime;
           switch (view.getId()) {
		    case R.id.layout_profile:

			   if (UserSession.isLoggedIn()) {
				   trackClick(getResources().getString(R.string.set_user_info));
				   ActivityLauncher.startActivity(getHostActivity(), MyProfileActivity.class);
			   } else {
				   ActivityLauncher.openLogin(getHostActivity());
			   }
			   break;
		    case R.id.layout_my_message:
			   if (UserSession.isLoggedIn()) {
				   trackClick(getResources().getString(R.string.me_my_message));
				   ActivityLauncher.openCommon(getHostActivity(), 9, getString(R.string.me_my_message));
                   // Clears the session's unread count as the message screen opens. The badge
                   // itself changes only on the next showUser.
                   UserSession.getUser().unreadMsgCount = 0;
			   } else {
				   ActivityLauncher.openLogin(getHostActivity());
			   }
			   break;
		   case R.id.layout_my_friend:
			   if (UserSession.isLoggedIn()) {
				   trackClick(getResources().getString(R.string.set_my_friend));
				   ActivityLauncher.openCommon(getHostActivity(), 10, getString(R.string.set_my_friend));
			   } else {
				   ActivityLauncher.openLogin(getHostActivity());
			   }
			   break;

		    case R.id.layout_me_setting:
               trackClick(getResources().getString(R.string.str_set));
			   ActivityLauncher.startActivity(getHostActivity(), SettingActivity.class);
			   break;
		    case R.id.layout_user:
			   if (UserSession.isLoggedIn()) {
				   trackClick(getResources().getString(R.string.set_user_info));
				   ActivityLauncher.startActivity(getHostActivity(), MyProfileActivity.class);
			   } else {
				   ActivityLauncher.openLogin(getHostActivity());
			   }
			   break;
		   case R.id.layout_exchange:
			   if (UserSession.isLoggedIn()) {
				   trackClick(getResources().getString(R.string.me_exchange));
				   ActivityLauncher.openCommon(getHostActivity(), 2, getHostActivity().getString(R.string.me_exchange));
			   } else {
				   ActivityLauncher.openLogin(getHostActivity());
			   }
			   break;
		   case R.id.layout_me_share:
			   trackClick(getResources().getString(R.string.set_recommend));
			   ShareHelper.shareApp(getHostActivity());
			   break;
		   case R.id.layout_me_feedback:
			   if (UserSession.isLoggedIn()) {
				   ActivityLauncher.openCommon(getHostActivity(), 4, getString(R.string.action_feedback));
                   trackClick(getResources().getString(R.string.action_feedback));
			   } else {
				   ActivityLauncher.openLogin(getHostActivity());
			   }
			   break;
		   case R.id.iv_sign:
			   if (!UserSession.isLoggedIn()) {
				   ActivityLauncher.openLogin(getHostActivity());
			   } else {
                   trackClick("签到");
				   // presenter is used here without a null check, so setUiCallback must have run
				   // before the sign button is tapped.
				   presenter.signIn();
			   }
			   break;
		  }
        }
	}

    private void trackClick(String title){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("MeClick",title);
        NBSAppAgent.onEvent("ClickEvent", MeFragment.class.getSimpleName(), map);
    }

	private void refreshUserInfo() {
		if (UserSession.isLoggedIn()) {
           showUser(UserSession.getUser());
		}
	}

    @Override
    protected void refreshIfStale() {
        super.refreshIfStale();
        long time = System.currentTimeMillis();
        // Reloads only when auth is present and more than 10000 ms have passed since the last
        // reload or since initViews. With the mark at 5000, a call at 12000 is skipped (7000 ms)
        // and a call at 16000 loads and moves the mark to 16000.
        if (UserSession.getAuth() != null && time - lastRefreshTime > 10000) {
           lastRefreshTime = time;
           presenter.loadUser(String.valueOf(UserSession.loadAuth(getHostActivity()).uid));
        }
    }

	@Override
	public void showUser(UserResponse.User user) {
		if (user == null || !isAdded()) {
           return;
		}
		// An empty nickname falls back to username. The avatar is replaced only when avator is
		// non-empty, so an empty value keeps whatever image is already shown.
		tvUserName.setText(StringUtils.isEmpty(user.nickname) ? user.username : user.nickname);

		if (!StringUtils.isEmpty(user.avator)) {
           ImageLoader.displayFragmentImageWithPlaceholder(getImageHost(), user.avator, ivAvatar, R.drawable.ic_default_avatar);
		}

		tvLevel.setText(String.valueOf(user.credits));
        tvLevel.setVisibility(View.VISIBLE);
		// issign "0" enables the sign button and any other value disables it. A null issign throws
		// here.
		if (user.issign.equalsIgnoreCase("0")) {
           showFollowState(true);
		} else {
           showFollowState(false);
		}

        // The count text is set only when the count is positive; at zero the view is hidden, so
        // old text never shows. The count is then posted in a MessageCountChangeEvent, tagged 4,
        // for other subscribers.
        if(user.unreadMsgCount > 0){
            tvUnreadCount.setText(String.valueOf(user.unreadMsgCount));
        }
        tvUnreadCount.setVisibility(user.unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
		EventBus.getDefault().post(new MessageCountChangeEvent(4,user.unreadMsgCount));
	}

	@Override
	public void showFollowState(boolean enabled) {
		if (!isAdded()) {
           return;
		}
		ivSign.setEnabled(enabled);
	}

    @Override
    public void showCount(int count) {
        // Replaces the credits shown by showUser with the given count.
        tvLevel.setText(String.valueOf(count));
    }

    private void showLoggedOut() {
        tvUserName.setText(R.string.str_login_tips);
        tvLevel.setText(R.string.login_desc);
        ivAvatar.setImageResource(R.drawable.ic_default_avatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageGetUser(LoginSuccessEvent event) {
		Logger.logInfo("GetUser: " + event.uid);
		// Runs on the main thread, as ThreadMode.MAIN sets, and reloads the user for the uid
		// carried by the login event.
		presenter.loadUser(event.uid);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageRefreshScore(RefreshScoreEvent event) {
		// Uses the cached session user's uid, so a session user must exist when this event
		// arrives.
		presenter.loadUser(String.valueOf(UserSession.getUser().uid));
	}

}
