/*
 * Shows the user's scratch-card prizes in a ScratchPrizeFragment under the my-prize title, passing
 * the type extra through unchanged.
 */
package com.belvenix.act;

import com.belvenix.android.R;
import com.belvenix.fragment.hudong.ScratchPrizeFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 刮刮乐的我的奖品：extra type
 */
@NBSInstrumented
public class MyScratchPrizeActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitle(R.string.str_myprize);
        replaceFragment(ScratchPrizeFragment.newInstance(getIntent().getStringExtra("type")));
    }
}
