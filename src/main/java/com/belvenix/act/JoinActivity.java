/*
 * Shows a JoinListFragment as its only content, with the title taken from the launching intent's
 * "title" string extra.
 */
package com.belvenix.act;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.JoinListFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JoinActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitleText(getIntent().getStringExtra("title"));
        replaceFragment(new JoinListFragment());
    }

}
