/*
 * Shows the user's own submitted reports in a MyUgcListFragment under its list title.
 */
package com.belvenix.act;

import com.belvenix.android.R;
import com.belvenix.fragment.hudong.ugc.MyUgcListFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的报料列表
 */
@NBSInstrumented
public class MyUGCListActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitle(R.string.str_myugc);
        replaceFragment(new MyUgcListFragment());
    }
}
