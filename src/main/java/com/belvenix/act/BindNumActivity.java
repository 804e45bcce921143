/*
 * Hosts the phone-number binding screen: it sets the title and passes the bindtoken and needbind
 * extras, as read from the intent, into a BindNumFragment.
 */
package com.belvenix.act;

import com.belvenix.android.R;
import com.belvenix.fragment.me.BindNumFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 绑定手机号：extras bindtoken、needbind 交给 BindNumFragment
 */
@NBSInstrumented
public class BindNumActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitle(R.string.title_bind_num);
        replaceFragment(BindNumFragment.newInstance(getIntent().getStringExtra("bindtoken"),
                getIntent().getStringExtra("needbind")));
    }
}
