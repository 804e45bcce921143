/*
 * Hosts four tab fragments in one container, with a sliding menu that holds a left and a right
 * menu fragment. onCreate sets up the menu, then the content view and status bar, then initViews,
 * which creates the tab fragments; on a fresh start it adds the TV fragment. Each tab click goes
 * through switchFragment, which ignores clicks that come too fast, hides every other non-menu
 * fragment, shows the target and updates the tab icons. The Me tab opens LoginActivity instead
 * when the login state is negative. Back exits only on a second press within two seconds.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.belvenix.app.MyApplication;
import com.belvenix.callback.MenuCallback;
import com.belvenix.response.TVResponse_v2;
import com.belvenix.shakeshake.LoginActivity;
import com.belvenix.slidingmenu.SlidingFragmentActivity;
import com.belvenix.slidingmenu.SlidingMenu;
import com.belvenix.taiyuan.R;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DeviceHelper;
import com.belvenix.util.StatusBarTinter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class FrameActivity extends SlidingFragmentActivity implements
		View.OnClickListener, MenuCallback, HomeFragment.OnHomeCallback {
    public String tag = "FrameActivity";

	FrameLayout container;

	TvFragment tvFragment;
	HomeFragment homeFragment;
	ServiceFragment serviceFragment;
	MeFragment meFragment;

	SlidingMenu slidingMenu;

	ImageView tvTab;
	ImageView homeTab;
	ImageView serviceTab;
	ImageView meTab;

	/**
	 * Holds the fragment shown last. It is null until the first accepted switch and is compared by
	 * class in switchFragment.
	 */
	Fragment currentFragment = null;
	Fragment previousFragment = null;

	/**
	 * Time of the last accepted switch. It is set in initViews and used for the 300 ms click
	 * filter.
	 */
	Long lastClickTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, which calls slidingMenu.setSecondaryMenu and would fail on a
		// null field.
		initSlidingMenu();
		this.setContentView(R.layout.activity_frame);
		initStatusBar();
		initViews();

		// On re-creation the fragment manager restores the fragments that were already added, so
		// adding tvFragment again here would stack a duplicate.
		if (savedInstanceState == null) {
			if (tvFragment != null) {
				if (!tvFragment.isAdded()) {
					getSupportFragmentManager().beginTransaction()
							.add(R.id.container, tvFragment).commit();
				}
			} 

		}
	}

	protected void initSlidingMenu() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// For example, a 1080 px wide screen gives a 27 px shadow and a 135 px behind offset.
		final int screenWidth =metrics.widthPixels;
		
		this.setBehindContentView(R.layout.main_left_layout);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_left_fragment,
						new LeftMenuFragment()).commit();
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(1);
		slidingMenu.setShadowWidth(screenWidth / 40);
		slidingMenu.setBehindOffset(screenWidth / 8);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setBehindScrollScale(0.333f);
	}

	private void initStatusBar() {
		// Tinting applies only on API 19 and above. An alpha of 153 out of 255 is about 60 percent
		// opacity.
		if (Build.VERSION.SDK_INT >= 19) {
			StatusBarTinter tintManager = new StatusBarTinter(this);
			tintManager.setTintEnabled(true);
			tintManager.setNavigationBarEnabled(true);
			tintManager.setTintColor(Color.argb(153, 38, 32, 255));
		}
	}

	public void initViews() {
		// Starting from the current time means any switchFragment call within 300 ms of startup is
		// rejected.
		lastClickTime = System.currentTimeMillis();
		slidingMenu.setSecondaryMenu(R.layout.main_right_layout);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_right_fragment,
						new RightMenuFragment()).commit();

		Log.d("FrameActivity", "--------------robin--initView will get tvtitleresponse");
		TVResponse_v2  tvResponse = (TVResponse_v2) getIntent().getSerializableExtra("tvtitleresponse");
		// The application's title response changes only when the launching intent carried one.
		if (tvResponse != null) { 
			((MyApplication)getApplicationContext()).setTvTitleResponse(tvResponse);
		}

		tvFragment = new TvFragment();
		homeFragment = new HomeFragment();
		serviceFragment = new ServiceFragment();
		meFragment = new MeFragment(this);

		container = (FrameLayout) findViewById(R.id.container);
		container.setOnClickListener(this);

		tvTab = (ImageView) findViewById(R.id.imageViewbb1);
		tvTab.setOnClickListener(this);
		homeTab = (ImageView) findViewById(R.id.imageViewbb2);
		homeTab.setOnClickListener(this);
		serviceTab = (ImageView) findViewById(R.id.imageViewbb3);
		serviceTab.setOnClickListener(this);
		meTab = (ImageView) findViewById(R.id.imageViewbb4);
		meTab.setOnClickListener(this);
		// The TV tab starts highlighted to match tvFragment, which onCreate adds.
		tvTab.setImageResource(R.drawable.bb_tv_on);

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.imageViewbb1) {
			switchFragment(tvFragment);
		} else if (id == R.id.imageViewbb2) {
			switchFragment(homeFragment);
		} else if (id == R.id.imageViewbb3) {
			switchFragment(serviceFragment);
		} else if (id == R.id.imageViewbb4) {
			// A negative state sends the user to login. No switch happens and the tab icons stay
			// as they are.
			int state = DeviceHelper.getLoginState(this);
			if (state < 0) {
				startActivity(new Intent(FrameActivity.this,
						LoginActivity.class));
				this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else {
				switchFragment(meFragment);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void openMenu() {

		slidingMenu.b(true);

	}

	public void showContent() {
		if (slidingMenu != null) {
			slidingMenu.c(true);
		}
	}

	/**
	 * Reports the menu as open when there is no sliding menu.
	 */
	public boolean isMenuOpen() {
		return slidingMenu == null ? true :slidingMenu.a;
	}

	public void showDefaultFragment() {
		if (AppUtils.defaultToTv) {
			switchFragment(tvFragment);
		} else {
			switchFragment(homeFragment);
		}
	}

	public boolean switchFragment(Fragment newFrag) {
		// Clicks at 1000 ms and 1200 ms: the second returns false and leaves lastClickTime at
		// 1000.
		if (System.currentTimeMillis() - lastClickTime < 300) {

			return false;// return directly if clicked too often
		}

		lastClickTime = System.currentTimeMillis();

		// The check is by class, so a target of the same class as the current fragment is ignored
		// even if it is a different instance.
		if (newFrag != null
				&& (currentFragment == null || currentFragment.getClass() != newFrag
						.getClass())) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			List<Fragment> fragments = getSupportFragmentManager()
					.getFragments();

			// Returns false when nothing is added, but lastClickTime has already been updated, so
			// the next call within 300 ms is also refused.
			if (fragments == null || fragments.size() <= 0) {
			
				return false;
			}

			// A new target is added in the same transaction that later shows it.
			if (!newFrag.isAdded()) {
				fragmentTransaction.add(R.id.container, newFrag);
			}

			// Hide all fragments
			for (Fragment brotherFrag : fragments) {
				// Menu fragments are left visible. Every other fragment, the target included, is
				// hidden, and the show below re-reveals the target because it comes later in the
				// same transaction.
				if (!(brotherFrag instanceof LeftMenuFragment)
						&& !(brotherFrag instanceof RightMenuFragment)) {
					fragmentTransaction
							.hide(brotherFrag);
				}
			}

			// Show the target fragment
			fragmentTransaction
			.show(newFrag);
			currentFragment = newFrag;

			updateTabIcons(newFrag);

			fragmentTransaction.commit();

			return true;
		} else {
			return false;
		}
	}

	public void updateTabIcons(Fragment newFrag) {
		if (newFrag instanceof TvFragment) {
			tvTab.setImageResource(R.drawable.bb_tv_on);
		} else {
			tvTab.setImageResource(R.drawable.bb_tv_off1);
		}
		if (newFrag instanceof HomeFragment) {
			homeTab.setImageResource(R.drawable.bb_homepage_on);
		} else {
			homeTab.setImageResource(R.drawable.bb_homepage_off);
		}
		if (newFrag instanceof ServiceFragment) {
			serviceTab.setImageResource(R.drawable.bb_service_on);
		} else {
			serviceTab.setImageResource(R.drawable.bb_service_off);
		}
		if (newFrag instanceof MeFragment) {
			meTab.setImageResource(R.drawable.bb_me_on);
		} else {
			meTab.setImageResource(R.drawable.bb_me_off);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			// lastBackTime is a static in AppUtils. Presses at 0 and 1500 ms finish the activity;
			// presses at 0 and 2500 ms show the toast again and restart the window.
			if (System.currentTimeMillis() - AppUtils.lastBackTime < 2000) {
				finish();
			} else {
				AppUtils.lastBackTime = System.currentTimeMillis();
				AppUtils.showToast(this,
						"再按一次退出" + getString(R.string.app_name) + "！");
			}
			// Back is consumed in both branches, so the default back handling never runs.
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void resetMeFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.remove(meFragment).commit();
		// Without this, switchFragment would reject the new MeFragment for having the same class
		// as currentFragment.
		if (currentFragment == meFragment) {
			currentFragment = null;
		}
		// The new instance is not added, so the next switch to it adds it to the container.
		meFragment = new MeFragment(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
