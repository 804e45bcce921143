/*
 * Shows the program list of one on-demand column. The title extra labels the screen and is passed
 * with the fid extra into VodListFragment2, which fills the content.
 */
package com.belvenix.act;

import com.belvenix.fragment.media.VodListFragment2;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点播栏目的节目列表：extras fid、title
 */
@NBSInstrumented
public class VodListActivity extends BaseActivity {

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        replaceFragment(VodListFragment2.newInstance(getIntent().getStringExtra("fid"), title));
    }
}
