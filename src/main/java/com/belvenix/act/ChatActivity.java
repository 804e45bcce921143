/*
 * Opens a private chat: the title extra is shown as the title bar text, and the fid extra is
 * handed to ChatFragment.
 */
package com.belvenix.act;

import com.belvenix.fragment.me.ChatFragment;
import com.belvenix.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 与好友私聊：extras fid（好友 uid）、title（好友昵称）
 */
@NBSInstrumented
public class ChatActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setTitleText(getIntent().getStringExtra("title"));
        replaceFragment(ChatFragment.newInstance(getIntent().getStringExtra("fid")));
    }
}
