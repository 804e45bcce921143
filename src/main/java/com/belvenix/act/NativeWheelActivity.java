/*
 * Shows the wheel screen with the title from the "title" extra, a right-side action that opens the
 * my-prize page, and a wheel fragment as its body. Both choices are made by switches on the
 * constant 0, which select openCommon with code 14 and NativeWheelFragmentStandard.
 */
package com.belvenix.act;

import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.NativeWheelFragmentShantou;
import com.belvenix.fragment.hudong.NativeWheelFragmentStandard;
import com.belvenix.util.ActivityLauncher;

/**
 * 大转盘
 */
public class NativeWheelActivity extends BaseActivity {

	@Override
	protected void initViews() {
		super.initViews();

		setTitleText(getIntent().getStringExtra("title"));

		addRightAction(R.drawable.ic_prize, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The constant 0 selects case 0, which opens the shared page with type code 14.
				switch (0) {
					case 0:
						ActivityLauncher.openCommon(NativeWheelActivity.this, 14, getString(R.string.str_myprize));
						break;
					case 1:
						ActivityLauncher.openCommon(NativeWheelActivity.this, 5, getString(R.string.str_myprize));
						break;
				}
			}
		});

		// Uses the same constant selector as the prize action above, so case 0 installs
		// NativeWheelFragmentStandard.
		switch (0) {
			case 0:
				replaceFragment(new NativeWheelFragmentStandard());
				break;
			case 1:
				replaceFragment(new NativeWheelFragmentShantou());
				break;
		}
	}
}
