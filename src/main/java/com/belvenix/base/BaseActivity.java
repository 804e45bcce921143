/*
 * Base class for the app's activities: onCreate runs a fixed sequence that applies the saved
 * language, locks portrait, inflates getLayoutId, binds views, wires the title bar back button and
 * the finish-app receiver, calls initViews, registers EventBus if enabled, attaches the presenter
 * from createPresenter, calls initData and finally sets up bottom padding. Subclasses customise it
 * through these hooks plus getStatusBarColor and shouldInterceptBack, and enableEventBus or
 * disableNavPadding take effect only when called before their step, for example from initViews.
 * onPostCreate tints the status bar, onConfigurationChanged switches between a fullscreen
 * landscape mode and the normal portrait mode, and finishApp closes every registered activity and
 * exits the process.
 */
package com.belvenix.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.belvenix.act.MainActivity;
import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.config.ScreenSize;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StatHelper;
import com.belvenix.util.StatusBarTinter;
import com.belvenix.permission.PermissionRequester;
import com.belvenix.widget.TitleBar;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.Locale;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有Activity的基类
 */
@SuppressLint("Registered")
public class BaseActivity extends SwipeBackActivity
        implements Presenter.OnUiAttachedListener {

    /**
     * Re-read from R.id.titlebar by each title helper, so it follows whatever view holds that id
     * at the time.
     */
    protected TitleBar titleBar;
    protected boolean eventBusEnabled = false;
    /**
     * A color resource id; onPostCreate replaces this start value with getStatusBarColor().
     */
    protected int statusBarColor = R.color.theme_color;
    private FinishAppReceiver finishAppReceiver;
    private boolean skipNavPadding = false;
    private StatusBarTinter statusBarTinter;
    private int navBarPadding;
    /**
     * Kept so landscape mode can remove it and portrait mode can add the same listener back; stays
     * null when nav padding is skipped or below API 16.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Static and shared by all instances; used only to delay the process exit in
     * FinishAppReceiver.
     */
    private static final Handler mainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before setContentView so the layout inflates with the chosen locale's strings.
        applyLanguage();

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(getLayoutId());

        // Binds after setContentView, since the annotated views must already exist.
        ButterKnife.bind(this);

        initTitleBar();
        registerFinishReceiver();

        initViews();

        // Comes after initViews, so a subclass can call enableEventBus there.
        registerEventBus();

        attachPresenter();

        initData();

        // Runs last, so a disableNavPadding call from initViews or initData is still seen.
        setupNavBarPadding();
    }

    protected void initViews() {
    }

    protected void initData() {

    }


    private void registerEventBus() {
        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
    }

    private void setupNavBarPadding() {

        titleBar = (TitleBar) findViewById(R.id.titlebar);

        if (titleBar != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // Lays the content out behind the status bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (!skipNavPadding) {

                    // On each layout pass the bottom padding becomes screen height minus the
                    // visible frame's bottom minus the navigation bar height; for example 1920 -
                    // 1200 - 120 = 600 when something such as a soft keyboard covers the lower
                    // screen, lifting the content above it, and 1920 - 1800 - 120 = 0 when nothing
                    // does.
                    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Measured once when the listener is created and reused on every pass.
                        int screenHeight = DensityUtils.getScreenHeight(BaseActivity.this, true);

                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            //r will be populated with the coordinates of your view that area still visible.
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                            navBarPadding = screenHeight - r.bottom - DensityUtils.getNavigationBarHeight(BaseActivity.this);
                            getWindow().getDecorView().setPadding(0, 0, 0, navBarPadding);
                        }
                    };

                    titleBar.getViewTreeObserver()
                            .addOnGlobalLayoutListener(layoutListener);
                }
            } else {
                // Below API 16 no padding listener is used; the title bar's legacy layout is
                // applied instead.
                titleBar.setupLegacyLayout();
            }
        }
    }

    // 应用程序语言
    private void applyLanguage() {
        String language = PrefsUtils.getString(this, "settings", "language");

        Locale locale;
        // Only en, zh_cn and zh_hk are recognised; any other stored value falls back to simplified
        // Chinese and is rewritten to zh_cn before it goes into ScreenSize.language.
        switch (language) {
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "zh_cn":
                locale = Locale.SIMPLIFIED_CHINESE;
                language = "zh_cn";
                break;
            case "zh_hk":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                language = "zh_cn";
        }

        ScreenSize.language = language;

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        config.locale = locale;
        // Updates this activity's resources in place, so strings loaded afterwards use the new
        // locale.
        resources.updateConfiguration(config, dm);
    }

    private void attachPresenter() {
        Presenter presenter = createPresenter();
        // Skipped when createPresenter returns null or the presenter is already attached;
        // otherwise this activity is registered to receive onAttachedUi.
        if (presenter != null && !presenter.isAttachedUi()) {
            presenter.setOnUiAttachedListener(this);
            presenter.attach();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        statusBarColor = getStatusBarColor();
        setStatusBar(true, statusBarColor);
    }


    /**
     * 状态栏颜色，子类可复写该方法。
     *
     * @return 颜色资源 id
     */
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    /**
     * Holder UI展示，对于内容展示的子类，请复写该方法。
     */
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * Holder Presenter依附到Holder，对于需要逻辑层控制的子类，请复写该方法。
     */
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onAttachedUi() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (finishAppReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishAppReceiver);
            finishAppReceiver = null;
        }

        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }

        ButterKnife.unbind(this);

    }

    /**
     * color is a resource id. On API 19 the StatusBarTinter applies it, on 21 and above the
     * window's status bar color is set directly, and earlier versions are left unchanged.
     */
    public void setStatusBar(boolean needTint, int color) {
        if (statusBarTinter == null)
            statusBarTinter = new StatusBarTinter(this);

        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            statusBarTinter.setTintEnabled(needTint);
            statusBarTinter.setTintResource(color);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int colorValue = ContextCompat.getColor(this, color);
            getWindow().setStatusBarColor(colorValue);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape drops the padding listener and the padding, goes fullscreen, hides the title
        // bar and disables swipe-back; portrait restores each of these.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (titleBar != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // 去除布局变化监听器
                titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }

            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // statusBarTinter exists by now because onPostCreate already called setStatusBar.
            statusBarTinter.setTintEnabled(false);
            hideTitleBar();
            setSwipeBackEnable(false);
            setStatusBar(true, android.R.color.transparent);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (titleBar != null && layoutListener != null) {
                titleBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarTinter.setTintEnabled(true);
            showTitleBar();
            // MainActivity does not get swipe-back back on returning to portrait.
            if (!(this instanceof MainActivity)) {
                setSwipeBackEnable(true);
            }
            setStatusBar(true, getStatusBarColor());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseActivityStat in onPause to record per-activity statistics.
        StatHelper.resumeActivityStat(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.pauseActivityStat(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to PermissionRequester after the framework's own handling.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void disableNavPadding() {
        skipNavPadding = true;
    }

    public void enableEventBus() {
        eventBusEnabled = true;
    }

    public void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.showLeftButton();
            titleBar.setLeftAction(new BackClickListener(this));
        }
    }

    /**
     * Reached from BackClickListener; a subclass returning true from shouldInterceptBack keeps the
     * activity open.
     */
    final void onLeftClick(View v) {
        if (!shouldInterceptBack()) {
            finish();
        }
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void setTitle(int title) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setTitleText(String title) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setCustomView(View view) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setCustomLayout(view);
        }

    }

    public void addRightAction(int imgResId, View.OnClickListener clickListener) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.addRightAction(imgResId, clickListener);
            titleBar.showRightAction();
        }
    }

    public void setRightIcon(int drawableId) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setRightIcon(drawableId);
        }
    }

    public void setRightAction(int stringId, View.OnClickListener clickListener) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setRightAction(stringId, clickListener);
        }
    }

    public void clearTitleBarActions() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.clearActions();
        }
    }

    public void hideTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void refreshTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.refresh();
        }
    }

    public void showTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    // 关闭应用程序的Receiver
    public class FinishAppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every BaseActivity registers one of these, so a single broadcast finishes all of
            // them; each then posts System.exit(0) 300 ms later on the shared handler, so the exit
            // runs after the finish calls return.
            if ("ACTION_FINISH_APP".equals(action)) {
                finish();
                mainHandler.postDelayed(() -> System.exit(0), 300L);
            }
        }
    }

    // 关闭应用程序时使用广播定义
    private void registerFinishReceiver() {

        finishAppReceiver = new FinishAppReceiver();
        IntentFilter filter = new IntentFilter("ACTION_FINISH_APP");
        // LocalBroadcastManager delivers only within this process; onDestroy unregisters the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishAppReceiver, filter);
    }

    @Override
    public void finish() {
        super.finish();
        // MainActivity finishes with the default transition; other activities animate with
        // push_left_in and push_right_out.
        if (!(this instanceof MainActivity)) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    /**
     * 结束应用程序的广播
     */
    public void finishApp() {
        // Sent through the application's LocalBroadcastManager, which every BaseActivity
        // registered with, so this activity is finished too.
        LocalBroadcastManager.getInstance(MyApplication.getInstance())
                .sendBroadcast(new Intent("ACTION_FINISH_APP"));
    }

    /**
     * commitAllowingStateLoss lets the replace run even after state was saved, at the cost that it
     * may be lost if the activity is restored; the layout must contain a fragment_container view.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    protected Activity getActivity() {
        return this;
    }

}
