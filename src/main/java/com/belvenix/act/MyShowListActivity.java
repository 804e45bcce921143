/*
 * Hosts MyShowListFragment for the forum id and list type taken from intent extras. For list type
 * 0, which is also the default when the extra is missing, it adds a title-bar action that opens
 * MyShowUploadActivity for the same forum.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.MyShowListFragment;
import com.belvenix.util.ActivityLauncher;

/**
 * 我的视频内容-列表
 */
public class MyShowListActivity extends BaseActivity {

	private String forumId;
	private String title;
	private int listType;

	@Override
	protected void initViews() {
		super.initViews();

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		forumId = intent.getStringExtra("fid");
		listType = intent.getIntExtra("listtype", 0);

		setTitleText(title);

		// Only list type 0 gets the upload action; any other type shows the list alone.
		if (listType == 0) {
			addRightAction(R.drawable.comment_off, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Passed under "fid", the key MyShowUploadActivity reads its forum id from.
					bundle.putString("fid", forumId);
					ActivityLauncher.startActivityWithBundle(MyShowListActivity.this,
							MyShowUploadActivity.class, bundle);
				}
			});
		}

		replaceFragment(MyShowListFragment.newInstance(forumId, listType));
	}
}
