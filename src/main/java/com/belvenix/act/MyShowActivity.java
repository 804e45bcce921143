/*
 * Shows the content-category list by hosting MyShowCategoryFragment under the "title" extra, or
 * under the default my_show string when that extra is empty. Each onResume checks the session
 * again: a logged-in user gets a right-side action that opens their own list, and otherwise the
 * title bar is refreshed.
 */
package com.belvenix.act;

import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.MyShowCategoryFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.StringUtils;
import com.belvenix.util.UserSession;

/**
 * 我的视频-内容分类
 */
public class MyShowActivity extends BaseActivity {

	@Override
	protected void initViews() {
		super.initViews();

		String title = getIntent().getStringExtra("title");

		setTitleText(StringUtils.isEmpty(title) ? getString(R.string.my_show) : title);
		replaceFragment(new MyShowCategoryFragment());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checked in onResume, not initViews, so logging in on another screen and coming back
		// updates the title bar.
		if (UserSession.isLoggedIn()) {
			addRightAction(R.drawable.ic_user, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes forum id "0", a fixed title and the session user's uid to the list
					// screen.
					ActivityLauncher.openMyShowList(getActivity(), "0", "我的视频", UserSession.getUser().uid);
				}
			});
		} else {
			refreshTitleBar();
		}
	}
}
