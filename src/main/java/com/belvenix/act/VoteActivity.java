/*
 * Hosts the vote list: the title extra labels the screen and a new VoteListFragment fills the
 * content.
 */
package com.belvenix.act;

import com.belvenix.fragment.hudong.VoteListFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 调查投票列表，标题取 extra title
 */
@NBSInstrumented
public class VoteActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitleText(getIntent().getStringExtra("title"));
        replaceFragment(new VoteListFragment());
    }
}
