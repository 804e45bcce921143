/*
 * Hosts the scratch-card game in a ScratchFragment under the title extra; the right-hand prize
 * icon opens the user's scratch prizes with type "0".
 */
package com.belvenix.act;

import com.belvenix.android.R;
import com.belvenix.fragment.hudong.ScratchFragment;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ActivityLauncher;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 刮刮乐，标题取 extra title；右上角进入我的刮刮乐奖品（type "0"）
 */
@NBSInstrumented
public class ScratchActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitleText(getIntent().getStringExtra("title"));
        addRightAction(R.drawable.ic_prize, v -> ActivityLauncher.openMyScratchPrize(this, "0"));
        replaceFragment(new ScratchFragment());
    }
}
