package com.belvenix.act;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.me.AboutFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关于页面：版本号、评分、用户协议（协议网页由 CommonActivity 51 打开）
 */
@NBSInstrumented
public class AboutActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitle(R.string.title_activity_about);
        replaceFragment(new AboutFragment());
    }
}
