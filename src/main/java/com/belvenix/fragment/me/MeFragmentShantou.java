/*
 * Shows the signed-in user's profile card and a settings list (cache size, version, legal page,
 * update check, logout) on a "me" screen. Clicks arrive through the bound handlers: onViewClick
 * drops rapid repeats, gates most rows on UserSession.isLoggedIn, and either opens a screen or
 * sends the user to login. Sign-in, cache size, logout and user reloads go to the presenter. The
 * presenter answers through the UserSettingsView callbacks, which write into the bound views only
 * while isAdded. EventBus login and score events trigger a fresh user load, and the presenter must
 * be set through setUiCallback before onResume runs.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.AboutActivity;
import com.belvenix.act.MyProfileActivity;
import com.belvenix.android.R;
import com.belvenix.api.UpdateChecker;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.listener.ShakeCallback;
import com.belvenix.contract.UserSettingsPresenter;
import com.belvenix.contract.UserSettingsView;
import com.belvenix.presenter.ActivityLoadPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.Logger;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.GalsaDex;
import com.belvenix.widget.CircleImageView;
import com.belvenix.widget.dialogs.DialogHelper;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MeFragmentShantou extends BaseFragment implements UserSettingsView {

    /**
     * The view bound to set_tv_logout is held as tvLogout; showSelectedIndex and
     * onMessageGetUser change its visibility, and a click on it opens the logout dialog.
     */
    @Bind(R.id.set_tv_logout)
    TextView tvLogout;
    @Bind(R.id.iv_sign)
    ImageView ivSign;
    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;
    @Bind(R.id.tv_version_name)
    TextView tvVersionName;

    @Bind(R.id.tv_username)
    TextView tvUserName;

    @Bind(R.id.tv_level)
    TextView tvLevel;

    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;

    /**
     * Time of the last accepted onViewClick; it stays 0 until the first click, which lets that
     * first click through.
     */
    private long lastClickTime;
    private UserSettingsPresenter presenter;
    /**
     * Time of the last presenter reload from refreshUser; init seeds it, so the 10 s window starts
     * when the fragment is set up.
     */
    private long lastRefreshTime;

    public void setPresenter(UserSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public static MeFragmentShantou newInstance() {
        return new MeFragmentShantou();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_shantou;
    }

    @Override
    public Presenter createPresenter() {
        return new ActivityLoadPresenter(getHostActivity(), this);
    }

    /**
     * The callback must be a UserSettingsPresenter, or the cast fails; presenter is assigned only
     * through setPresenter, which this calls.
     */
    @Override
    public void setUiCallback(Object callback) {
        setPresenter((UserSettingsPresenter) callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // UserSession.loggedOut works as a one-shot flag: clearing it here draws the logged-out
        // card once, and only when the session really has no login.
        if (UserSession.loggedOut && !UserSession.isLoggedIn()) {
            UserSession.loggedOut = false;
            showLoggedOut();
        }
        // presenter is used here without a null check, so it must be set before resume; the cache
        // text comes back through showError.
        presenter.computeCacheSize();
        //Load the data
        loadUserInfo();
    }

    @Override
    protected void init() {
        super.init();
        registerEventBus();
        lastRefreshTime = System.currentTimeMillis();
    }

    @OnClick({R.id.layout_user, R.id.layout_exchange, R.id.layout_me_share, R.id.layout_my_fav, R.id.layout_my_msg, R.id.iv_sign})
    void onViewClick(View v) {
        // A click within 500 ms of the last accepted one is dropped without updating
        // lastClickTime. For example, after a click accepted at 1000 ms, a click at 1300 ms (300 <
        // 500) is ignored and one at 1600 ms (600) goes through.
        long currentTime = System.currentTimeMillis();
        //拦截快速重复点击
        if (lastClickTime != 0 && (currentTime - lastClickTime) < 500) {
            return;
        }
        lastClickTime = currentTime;
        // Every branch except layout_me_share needs a login and otherwise opens the login screen.
        // Each report passes index 4 of main_menu_titles as its first label.
        switch (v.getId()) {
            case R.id.iv_sign:
                if (UserSession.isLoggedIn()) {
                    GalsaDex.reportClick(getHostActivity(), getResources().getStringArray(R.array.main_menu_titles)[4], "-", "签到", "点击", "-", "-", "-");
                    trackClick("签到");
                    presenter.signIn();
                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                break;
            case R.id.layout_user:
            case R.id.layout_profile:
                if (UserSession.isLoggedIn()) {
                    GalsaDex.reportClick(getHostActivity(), getResources().getStringArray(R.array.main_menu_titles)[4], "-", getResources().getString(R.string.set_user_info), "点击", "-", "-", "-");
                    trackClick(getResources().getString(R.string.set_user_info));
                    ActivityLauncher.startActivity(getHostActivity(), MyProfileActivity.class);
                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                break;
            case R.id.layout_me_feedback:
                if (UserSession.isLoggedIn()) {
                    ActivityLauncher.openCommon(getHostActivity(), 4, getString(R.string.action_feedback));
                    GalsaDex.reportClick(getHostActivity(), getResources().getStringArray(R.array.main_menu_titles)[4], "-", getResources().getString(R.string.action_feedback), "点击", "-", "-", "-");
                    trackClick(getResources().getString(R.string.action_feedback));
                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                break;
            case R.id.layout_my_fav:
                if (UserSession.isLoggedIn()) {
                    // openCommon takes a numeric page code and a title: my favourites uses 17,
                    // messages 18, exchange 2 and feedback 4.
                    ActivityLauncher.openCommon(getHostActivity(), 17, getString(R.string.str_my_fav));
                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                break;
            case R.id.layout_my_msg:
                if (UserSession.isLoggedIn()) {
                    ActivityLauncher.openCommon(getHostActivity(), 18, getString(R.string.str_my_msg));
                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                break;
            case R.id.layout_exchange:
                if (UserSession.isLoggedIn()) {
                    GalsaDex.reportClick(getHostActivity(), getResources().getStringArray(R.array.main_menu_titles)[4], "-", getResources().getString(R.string.me_exchange), "点击", "-", "-", "-");
                    ActivityLauncher.openCommon(getHostActivity(), 2, getHostActivity().getString(R.string.me_exchange));
                    trackClick(getResources().getString(R.string.me_exchange));
                } else {
                    ActivityLauncher.openLogin(getHostActivity());
                }
                break;
            case R.id.layout_me_share:
                GalsaDex.reportClick(getHostActivity(), getResources().getStringArray(R.array.main_menu_titles)[4], "-", getResources().getString(R.string.set_recommend), "点击", "-", "-", "-");
                trackClick(getResources().getString(R.string.set_recommend));
                ShareHelper.shareApp(getHostActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Sends one key/value pair ("MeClick" to the label) through NBSAppAgent as a "ClickEvent",
     * tagged with MeFragment's simple class name.
     */
    private void trackClick(String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("MeClick", msg);
        NBSAppAgent.onEvent("ClickEvent", MeFragment.class.getSimpleName(), map);
    }

    @OnClick(R.id.set_layout_clear_cache)
    public void clearCache() {
        //clear cache
        presenter.clearCache();

    }

    @OnClick(R.id.set_tv_legal)
    public void skipToLegal() {

        ActivityLauncher.startActivity(getHostActivity(), AboutActivity.class);
    }

    @OnClick(R.id.set_tv_update)
    public void chkVersionUpdate() {
        //do version checking
        UpdateChecker checker = new UpdateChecker(getHostActivity());
        checker.checkUpdate();
    }

    @OnClick(R.id.set_tv_logout)
    public void showLogoutDialog() {
        // The confirm callback closes the dialog and asks presenter to log out. If logout has
        // already set the one-shot loggedOut flag, it redraws the logged-out card at once; if the
        // flag is set later, the next onResume handles it. The cancel button gets no callback.
        final DialogHelper dialog = new DialogHelper(getHostActivity(), R.string.set_logout_title);
        dialog.setMessage(R.string.set_logout_msg);
        dialog.showButtonDialog(R.string.str_sure, R.string.str_cancel, new ShakeCallback() {
            @Override
            public void trigger() {
                dialog.dismiss();
                if (presenter != null) {
                    presenter.logout();
                }
                if (UserSession.loggedOut && !UserSession.isLoggedIn()) {
                    UserSession.loggedOut = false;
                    showLoggedOut();
                }
            }

        }, null);
        dialog.show();
    }

    private void loadUserInfo() {
        // Draws from the cached UserSession user only and makes no request, unlike refreshUser.
        if (UserSession.isLoggedIn()) {
            showUserInfo(UserSession.getUser());
        }
    }

    @Override
    protected void refreshUser() {
        super.refreshUser();
        // Reloads through presenter at most once per 10 s (10 * 1000 ms), and only while auth is
        // present. For example, with the last refresh at 0, a call at 8000 ms is skipped and one
        // at 12000 ms loads and moves lastRefreshTime to 12000.
        long currentRefreshTime = System.currentTimeMillis();
        if (UserSession.getAuth() != null) {
            if (currentRefreshTime - lastRefreshTime > 10 * 1000) {
                lastRefreshTime = currentRefreshTime;
                presenter.loadUserInfo(String.valueOf(UserSession.loadAuth(getHostActivity()).uid));
            }
        }
    }
    @Override
    public void showUserInfo(UserResponse.User user) {
        // The isAdded check turns a callback that arrives while the fragment is detached into a
        // no-op.
        if (user != null && isAdded()) {
            // Falls back to username when nickname is empty. The avatar is replaced only when a
            // URL is present; otherwise the current image stays.
            tvUserName.setText(StringUtils.isEmpty(user.nickname) ? user.username : user.nickname);
            if (!StringUtils.isEmpty(user.avator)) {
                ImageLoader.displayFragmentImageWithPlaceholder(getFragment(), user.avator, ivAvatar, R.drawable.ic_default_avatar);
            }
            tvLevel.setText(String.valueOf(user.credits));
            tvLevel.setVisibility(View.VISIBLE);

            // Any issign value other than "0" (compared ignoring case) disables the sign button.
            if (user.issign.equalsIgnoreCase("0")) {
                //未签到可点
                showSwitchState(true);
            } else {
                //已签到不可点
                showSwitchState(false);
            }
        }
    }

    @Override
    public void showSwitchState(boolean clickable) {
        if (isAdded()) {
            ivSign.setEnabled(clickable);
        }
    }

    @Override
    public void showSettingValue(int value) {
        if (isAdded()) {
            // The value is shown in tvLevel, the same view that showUserInfo fills with credits.
            tvLevel.setText(String.valueOf(value));
        }
    }

    @Override
    public void showMessage(String version) {
        if (isAdded()) {
            // The given string is displayed as the version name.
            tvVersionName.setText(version);
        }
    }

    @Override
    public void showSelectedIndex(int visibility) {
        if (isAdded()) {
            // visibility goes straight to setVisibility, so callers pass View.VISIBLE, GONE or
            // INVISIBLE.
            tvLogout.setVisibility(visibility);
        }
    }

    @Override
    public void showError(String cache) {
        if (isAdded()) {
            tvCacheSize.setText(cache);
            // The cache text shows only when it is non-null and not "0K" in any case; for example,
            // "12.3M" shows and "0k" hides.
            if (cache == null || cache.equalsIgnoreCase("0K")) {
                tvCacheSize.setVisibility(View.GONE);
            } else {
                tvCacheSize.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the card to login prompts. It has no isAdded check, so it relies on its callers
     * (onResume and the logout dialog) running while the views are bound.
     */
    private void showLoggedOut() {
        tvUserName.setText(R.string.str_login_tips);
        tvLevel.setText(R.string.login_desc);
        ivAvatar.setImageResource(R.drawable.ic_default_avatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageGetUser(LoginSuccessEvent event) {
        Logger.logInfo("GetUser: " + event.uid);
        presenter.loadUserInfo(event.uid);
        tvLogout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshScore(RefreshScoreEvent event) {
        // Reloads through presenter using the uid of the cached session user.
        presenter.loadUserInfo(String.valueOf(UserSession.getUser().uid));
    }
}
