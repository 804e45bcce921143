/*
 * Callbacks a view holder implements to react when a reorder drag picks it up and when it is
 * released.
 */
package com.belvenix.c.touch;

/**
 * 拖动排序时接收选中和释放通知的ViewHolder
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
