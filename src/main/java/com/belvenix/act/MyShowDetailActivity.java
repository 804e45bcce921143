/*
 * Reads one content item from intent extras and passes all of them to
 * MyShowDetailFragment.newInstance, which becomes the screen body. Only the ids, type and URL are
 * kept in fields; the other values stay local to initViews. A missing string extra arrives as null
 * and a missing int extra as 0.
 */
package com.belvenix.act;

import android.content.Intent;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.MyShowDetailFragment;

/**
 * 内容详情
 */
public class MyShowDetailActivity extends BaseActivity {

	private String forumId;
	private String topicId;
	private String userId;
	private int contentType;
	private String contentUrl;

	@Override
	protected void initViews() {
		super.initViews();

		setTitleText("内容详情");

		Intent intent = getIntent();
		topicId = intent.getStringExtra("tid");
		forumId = intent.getStringExtra("fid");
		userId = intent.getStringExtra("uid");
		// Defaults to 0 when the "type" extra is absent.
		contentType = intent.getIntExtra("type", 0);
		contentUrl = intent.getStringExtra("url");
		String headerImg = intent.getStringExtra("headerimg");
		String message = intent.getStringExtra("message");
		String subject = intent.getStringExtra("subject");
		String username = intent.getStringExtra("username");
		String dateline = intent.getStringExtra("dateline");
		String video = intent.getStringExtra("video");
		String image = intent.getStringExtra("image");
		int likeCount = intent.getIntExtra("likecount", 0);
		int commentCount = intent.getIntExtra("commentcount", 0);

		// The argument order differs from the order the extras are read in, for example message
		// and subject come before dateline and userId comes after image; the compiler cannot catch
		// two swapped String arguments, so this order must match newInstance's parameters.
		replaceFragment(MyShowDetailFragment.newInstance(topicId, forumId, message, subject,
				dateline, video, image, userId, headerImg, likeCount, commentCount,
				username, contentType, contentUrl));
	}
}
