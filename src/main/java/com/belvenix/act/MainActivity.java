/*
 * Runs the app's main screen: a grid of menu tabs above a content frame where five fragments are
 * stacked and one is shown at a time. initViews builds the tab adapter, adds every fragment hidden
 * and shows the first, lays the category picker on top on first launch, and then checks storage
 * and phone permissions. A tab click in onMenuItemClick updates selectedIndex, the selected flags
 * in menuItems, the visible fragment and the title bar, and then reports the tab title. The tapped
 * position indexes both menuItems and fragments, so their orders must match. Event bus messages
 * update unread badges and close the picker, and exiting takes two back presses within two
 * seconds.
 */
package com.belvenix.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseActivity;
import com.belvenix.config.ScreenSize;
import com.belvenix.entity.MainMenuItem;
import com.belvenix.entity.event.CloseCatEvent;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.entity.event.MessageCountChangeEvent;
import com.belvenix.fragment.common.WebViewFragment;
import com.belvenix.fragment.hudong.HudongFragment;
import com.belvenix.fragment.me.MeFragment;
import com.belvenix.fragment.media.MediaFragment;
import com.belvenix.fragment.news.CatSelectFragment;
import com.belvenix.fragment.news.NewsFragment;
import com.belvenix.contract.MainMenuPresenter;
import com.belvenix.contract.MainMenuView;
import com.belvenix.presenter.ActivityInitPresenter;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.NetworkUtil;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.GalsaDex;
import com.belvenix.widget.dialogs.DialogHelper;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
@NBSInstrumented
public class MainActivity extends BaseActivity implements MainMenuView, TraceFieldInterface {
    @Bind(R.id.gv_menu)
    GridView gvMenu;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.iv_guide)
    ImageView ivGuide;
    /**
     * Holds the tabs given to showMenuItems; selectMenuItem flips the selected flags here and then
     * reloads the adapter from this list.
     */
    private List<MainMenuItem> menuItems;
    private SimpleListAdapter<MainMenuItem> menuAdapter;
    /**
     * Epoch milliseconds of the last back press that showed the exit toast; 0 until the first such
     * press.
     */
    private long lastBackPressTime;

    /**
     * Presenter handed in through setUiCallback, which casts its argument to MainMenuPresenter.
     */
    private MainMenuPresenter uiCallback;

    /**
     * Index of the highlighted tab. It starts at 0 to match the fragment initFragments shows, and
     * onMenuItemClick ignores taps on this index.
     */
    private int selectedIndex = 0;

    /**
     * Number of exits made while shopOpened is set. It is stored under "count" in the
     * "com.belvenix.taiyuan.PRE" preferences and reloaded in initViews.
     */
    private int quitCount;

    /**
     * Restored from the saved "is_open_shop" flag; while it is set, each confirmed double-back
     * exit increments quitCount.
     */
    private boolean shopOpened;


    @Override
    public void setUiCallback(Object obj) {
        setCallback((MainMenuPresenter) obj);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_v2;
    }

    @Override
    public Presenter createPresenter() {
        return new ActivityInitPresenter(this, this);
    }

    /********************************
     * attribute
     **************************/
    private boolean catOpened;
    /**
     * Created only when the "show_cat" preference is not yet set; otherwise it stays null and
     * removeCatFragment skips the transaction.
     */
    private CatSelectFragment catSelectFragment;

    private FragmentManager fragmentManager;
    /**
     * Content fragments in tab order; entry i is the one shown when tab i is tapped.
     */
    private List<Fragment> fragments;
    /**
     * Last tab picked by a click, written to the saved state under "position".
     */
    private int position = 0;

    //titlebar
    private View customTitleView;

    /**
     * Constructor
     */
    public MainActivity() {
        menuItems = new ArrayList<MainMenuItem>();
        fragments = new ArrayList<>();
    }

    public void setCallback(MainMenuPresenter callback) {
        this.uiCallback = callback;
    }

    /**
     * Resets the title bar: it clears the actions, sets the app name, then applies the custom
     * title layout.
     */
    private void resetTitleBar() {
        clearTitleBarActions();
        setTitle(R.string.app_name);
        setupTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 标题栏设置
     */
    private void setupTitleBar() {
        int index = 3;
        switch (index) {
            case 0:
                if (customTitleView == null) {
                    customTitleView = LayoutInflater.from(this).inflate(R.layout.layout_home_title, null, false);
                }
                setCustomView(customTitleView);
                customTitleView.findViewById(R.id.tv_app_name).setVisibility(View.VISIBLE);
                break;
            case 1:
                if (customTitleView == null) {
                    customTitleView = LayoutInflater.from(this).inflate(R.layout.layout_home_title, null, false);
                }
                setCustomView(customTitleView);
                customTitleView.findViewById(R.id.tv_app_name).setVisibility(View.GONE);
                break;
            case 2:
                setTitle(R.string.app_name);
                getTitleBar().clearCustomLayoutLeft();
                break;
            case 3:
                //左
                if (customTitleView == null) {
                    // The left title layout is inflated once and reused each time tab 0 is shown
                    // again; the title text is emptied so only the custom layout appears.
                    customTitleView = LayoutInflater.from(this).inflate(R.layout.layout_home_left_title, null, false);
                }
                getTitleBar().setCustomLayoutLeft(customTitleView);
                setTitleText("");
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // While the category picker is open, back only closes it and does not count toward
        // exiting.
        if (catOpened) {
            removeCatFragment();
        } else {
            long currentTime = System.currentTimeMillis();
            // A press at 10,000 ms followed by one at 11,500 ms gives 1,500 and finishes the app;
            // a second press at 12,500 ms gives 2,500, so the time is replaced and the toast shows
            // again. The lastBackPressTime > 0 test keeps the first press from qualifying.
            if (lastBackPressTime > 0 && currentTime - lastBackPressTime < 2000) {
                if (shopOpened) {
                    quitCount++;
                    PrefsUtils.putInt(this, "com.belvenix.taiyuan.PRE", "count", quitCount);
                }
                finishApp();
            } else {
                lastBackPressTime = currentTime;
                Toast.makeText(this, getString(R.string.double_click_to_quit), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showMenuItems(List<MainMenuItem> items) {
        // Both menuItems and the adapter are replaced, not merged, so a second call drops the
        // earlier tabs.
        menuItems.clear();
        menuItems.addAll(items);
        menuAdapter.clear();
        menuAdapter.addAll(items);
    }

    private void selectMenuItem(int position) {
        // Positions past the end are ignored. With selectedIndex 0 and position 2, item 0 loses
        // its flag, item 2 gains it, and the adapter is refilled so the tabs are redrawn with the
        // new colours and icons.
        if (menuItems.size() > position) {
            menuItems.get(selectedIndex).selected = false;
            menuItems.get(position).selected = true;
            selectedIndex = position;

            menuAdapter.clear();
            menuAdapter.addAll(menuItems);
        }
    }

    @Override
    protected void initViews() {
        // With no network at start, image loading is switched off through ImageLoader.
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            ImageLoader.setImageLoadEnabled(false);
        }
        enableEventBus();

        // The fragment manager must be set before initFragments and the picker transaction below
        // use it.
        fragmentManager = getSupportFragmentManager();

        resetTitleBar();
        hideTitleBar();
        menuAdapter = new SimpleListAdapter<MainMenuItem>(MainActivity.this, R.layout.item_main_menu) {
            @Override
            protected void convert(AdapterHelper helper, MainMenuItem item) {
                // The "商城" tab shows only its decoration image, with icon and label hidden, while
                // the clock is before a fixed cutoff; after that it renders like the other tabs.
                if (item.title.equals("商城")
                        && System.currentTimeMillis() < 1510416000000L) {
                    helper.setViewVisible(R.id.ll_icon, false)
                            .setViewVisible(R.id.iv_decorate, true);
                } else {
                    TextView tvName = helper.getView(R.id.item_tv_title);
                    ImageView ivIcon = helper.getView(R.id.item_iv_icon);
                    tvName.setText(item.title);
                    // Selected tabs use tab_color and the selected icon; the others use
                    // tv_desc_color and the plain icon.
                    tvName.setTextColor(item.selected ? ContextCompat.getColor(MainActivity.this, R.color.tab_color) :
                            ContextCompat.getColor(MainActivity.this, R.color.tv_desc_color));
                    ivIcon.setBackgroundResource(
                            item.selected ? item.iconSelected : item.icon);
                    //显示未读消息
                    helper.setViewVisible(R.id.v_unread, item.msgCount > 0);
                }
            }
        };
        gvMenu.setAdapter(menuAdapter);
        // quitCount is read back from preferences so the count carries over between launches.
        quitCount = PrefsUtils.getInt(this, "com.belvenix.taiyuan.PRE", "count", 0);
        initFragments();
        // 首次启动: 频道选择盖在内容上 (最后加入), 关闭时记下 show_cat
        if (!PrefsUtils.getBoolean(this, "com.belvenix.taiyuan.PRE", "show_cat")) {
            catSelectFragment = new CatSelectFragment();
            fragmentManager.beginTransaction().add(R.id.fl_content, catSelectFragment).commitAllowingStateLoss();
            // Setting catOpened sends back presses to removeCatFragment until the picker is
            // closed.
            catOpened = true;
        }
        checkPermissions();
    }

    //检测权限
    private void checkPermissions() {
        // Storage is checked before phone state, so at most one dialog appears per call. Both
        // buttons end the process with System.exit(0), and the dialog cannot be cancelled, so the
        // user must pick one; the settings button first launches this app's details page in system
        // settings.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            DialogHelper dialog = new DialogHelper(this, "权限申请");
            dialog.showButtonDialog(R.string.go_to_setting, R.string.cancel, () -> {
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                startActivity(intent);
                System.exit(0);
            }, () -> {
                System.exit(0);
            });
            dialog.showMessage("请在权限管理中开启存储权限以保证应用能正常运行");
            dialog.setCancelable(false);
            dialog.show();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            DialogHelper dialog = new DialogHelper(this, "权限申请");
            dialog.showButtonDialog(R.string.go_to_setting, R.string.cancel, () -> {
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                startActivity(intent);
                System.exit(0);
            }, () -> {
                System.exit(0);
            });
            dialog.showMessage("请在权限管理中开启电话权限以保证应用能正常运行");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void initFragments() {
        // The order here must match the menu, because tab i shows fragments.get(i): news, media,
        // hudong, a web page fragment, then MeFragment.
        NewsFragment newsFragment = NewsFragment.newInstance();
        MediaFragment mediaFragment = MediaFragment.newInstance();
        HudongFragment hudongFragment = HudongFragment.newInstance();
        fragments.add(newsFragment);
        fragments.add(mediaFragment);
        fragments.add(hudongFragment);
        fragments.add(WebViewFragment.newInstance("http://service.example/ad.php", false, true));
        //我的
        fragments.add(MeFragment.newInstance());
        // All five fragments go into fl_content in one transaction, each hidden, and then only
        // index 0 is shown; commitAllowingStateLoss lets the commit run even after state has been
        // saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.fl_content, fragments.get(i));
            transaction.hide(fragments.get(i));
        }

        transaction.show(fragments.get(0));

        transaction.commitAllowingStateLoss();
    }

    @OnItemClick(R.id.gv_menu)
    public void onMenuItemClick(int position) {
        if (position != selectedIndex) {  //重复点击拦截
            // Kept for onSaveInstanceState.
            this.position = position;

            selectMenuItem(position);

            // Every non-null fragment is hidden and the chosen one is shown, so only that one
            // stays visible after the commit.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.show(fragments.get(position));
            transaction.commitAllowingStateLoss();

            //标题栏设置
            if (position == 0) {
                setupTitleBar();
            } else {
                if (menuItems != null && menuItems.size() > position) {
                    setTitleText(menuItems.get(position).title);
                    getTitleBar().clearCustomLayoutLeft();
                }
            }
            selectedIndex = position;

            // The tab title is reported to GalsaDex and as an NBS "ClickEvent".
            GalsaDex.reportClick(MainActivity.this, "导航", "-", "-", "点击", "-", menuAdapter.getItem(position).title, "-");
            //nb统计
            Map<String, Object> assist = new HashMap<>();
            assist.put("NavigationClick", menuAdapter.getItem(position).title);
            NBSAppAgent.onEvent("ClickEvent", MainActivity.class.getSimpleName(), assist);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Screen size is refreshed each time the window gains focus, storing the pixel width and
        // height in the static ScreenSize fields.
        if (hasFocus) {
            updateScreenSize();
        }
    }

    /**
     * 记录屏幕分辨率
     */
    public void updateScreenSize() {
        ScreenSize.width = getResources().getDisplayMetrics().widthPixels;
        ScreenSize.height = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 更新未读消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageShowUnread(MessageCountChangeEvent event) {
        // The position must lie inside the adapter: with five tabs, 0 to 4 update the badge count
        // and any other value is ignored. notifyDataSetChanged makes convert show or hide the
        // unread dot from msgCount.
        if (event != null && event.position >= 0 && event.position < menuAdapter.getCount()) {
            menuAdapter.getItem(event.position).msgCount = event.count;
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageGetUser(LoginSuccessEvent event) {
    }

    /**
     * 关闭分类选择
     *
     * @param category
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCloseCat(CloseCatEvent category) {
        removeCatFragment();
    }


    /**
     * 删除分类选择界面
     */
    private void removeCatFragment() {
        // The preference is written and catOpened cleared even when catSelectFragment is null, so
        // the picker stays off on later launches.
        if (catSelectFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(catSelectFragment);
            transaction.commitAllowingStateLoss();
        }
        PrefsUtils.putBoolean(MainActivity.this, "com.belvenix.taiyuan.PRE", "show_cat", true);
        catOpened = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab index and the shop flag are saved; onRestoreInstanceState reads them back.
        outState.putInt("position", position);
        outState.putBoolean("is_open_shop", shopOpened);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            UserSession.restoreSession(MyApplication.getInstance());
            int position = savedInstanceState.getInt("position");
            shopOpened = savedInstanceState.getBoolean("is_open_shop");
            // onMenuItemClick acts only if the saved index differs from selectedIndex, so a saved
            // 0 leaves the first fragment showing as initFragments set it.
            onMenuItemClick(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each NBS hook reports the lifecycle step with the class name before calling super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
