/*
 * Hosts MyShowUploadFragment for the forum id in the "fid" extra and hands back-key handling and
 * activity results to it. The fragment reference is assigned in initViews, and the other three
 * methods use it without a null check.
 */
package com.belvenix.act;

import android.content.Intent;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.MyShowUploadFragment;

/**
 * 内容发布页
 */
public class MyShowUploadActivity extends BaseActivity {

	private MyShowUploadFragment uploadFragment;

	@Override
	protected void initViews() {
		super.initViews();

		String forumId = getIntent().getStringExtra("fid");

		setTitleText("发布内容");

		replaceFragment(uploadFragment = MyShowUploadFragment.newInstance(forumId));

		clearTitleBarActions();
		disableNavPadding();
	}

	@Override
	public boolean shouldInterceptBack() {
		// Both back paths ask checkExit; onBackPressed calls it again and finishes only when it
		// returns false.
		return uploadFragment.checkExit();
	}

	@Override
	public void onBackPressed() {
		if (!uploadFragment.checkExit()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwarded explicitly so the fragment gets every result, whatever its request code.
		uploadFragment.onActivityResult(requestCode, resultCode, data);
	}
}
