/*
 * Counterpart of GroupCollapseListener: it writes 1 into the activity's expandedState at the
 * expanded group's index. A position past the end of the array throws.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

/**
 * 展开一组：记下状态，组标志换成向下箭头。
 */
final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    private final SelectChannelAfterRegActivity activity;

    GroupExpandListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.expandedState[groupPosition] = 1;
    }
}
