/*
 * Writes 0 into the activity's expandedState at the collapsed group's index; GroupExpandListener
 * writes 1 at the same index, so the array needs a slot for every group position.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

/**
 * 收起一组：记下状态，组标志换回向右箭头。
 */
final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    private final SelectChannelAfterRegActivity activity;

    GroupCollapseListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.expandedState[groupPosition] = 0;
    }
}
