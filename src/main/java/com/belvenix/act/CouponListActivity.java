package com.belvenix.act;

import com.belvenix.fragment.hudong.CouponFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 兑奖区：卡券分类列表，标题取 extra title
 */
@NBSInstrumented
public class CouponListActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitleText(getIntent().getStringExtra("title"));
        replaceFragment(new CouponFragment());
    }
}
