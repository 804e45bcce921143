/*
 * Shows the user's shake prizes in a LivePrizeFragment under the my-prize title, passing the type
 * extra through unchanged.
 */
package com.belvenix.act;

import com.belvenix.android.R;
import com.belvenix.fragment.hudong.LivePrizeFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 摇一摇的我的奖品：extra type（"0" 现场摇，"1" 摇奖品）
 */
@NBSInstrumented
public class MyLiveShakePrizeActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitle(R.string.str_myprize);
        replaceFragment(LivePrizeFragment.newInstance(getIntent().getStringExtra("type")));
    }
}
