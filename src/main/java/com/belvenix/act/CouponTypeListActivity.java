package com.belvenix.act;

import com.belvenix.fragment.hudong.CouponCategoryFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 某一分类的卡券列表：extras cid、type、title
 */
@NBSInstrumented
public class CouponTypeListActivity extends BaseActivity {

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        replaceFragment(CouponCategoryFragment.newInstance(getIntent().getStringExtra("cid"),
                getIntent().getStringExtra("type"), title));
    }
}
