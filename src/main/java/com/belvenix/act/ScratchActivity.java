package com.belvenix.act;

import com.belvenix.fragment.hudong.ScratchFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 刮刮乐，标题取 extra title
 */
@NBSInstrumented
public class ScratchActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitleText(getIntent().getStringExtra("title"));
        replaceFragment(new ScratchFragment());
    }
}
