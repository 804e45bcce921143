/*
 * Shows the coupon category list in a CouponFragment under the title taken from the intent.
 */
package com.belvenix.act;

import android.view.View;

import com.belvenix.android.R;
import com.belvenix.fragment.hudong.CouponFragment;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ActivityLauncher;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 兑奖区：卡券分类列表，标题取 extra title；右上角“搜索”进入卡券搜索（type 1）
 */
@NBSInstrumented
public class CouponListActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitleText(getIntent().getStringExtra("title"));
        setRightAction(R.string.coupon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search action opens the per-type list with type "1", which
                // CouponTypeListActivity treats as search mode and turns its title bar into an
                // input box.
                ActivityLauncher.openCouponTypeListByType(CouponListActivity.this, "1");
            }
        });
        replaceFragment(new CouponFragment());
    }
}
