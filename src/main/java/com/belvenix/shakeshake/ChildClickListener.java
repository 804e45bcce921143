/*
 * Handles a tap on any channel row; the group and child positions are not read. It copies the
 * activity's type, username, password and message into extras named "type", "username", "pwd" and
 * "message", starts CheckSucceedActivity, then finishes the channel screen.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 选好频道：带着注册传来的数据进入"注册成功"页面。
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    private final SelectChannelAfterRegActivity activity;

    ChildClickListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        Intent intent = new Intent(activity, CheckSucceedActivity.class);
        intent.putExtra("type", activity.type);
        intent.putExtra("username", activity.username);
        intent.putExtra("pwd", activity.password);
        intent.putExtra("message", activity.message);
        activity.startActivity(intent);
        activity.finish();
        // Returning true marks the click as handled, so the list does no default work for it.
        return true;
    }
}
