/*
 * Horizontal scroller that lays out every adapter item in one LinearLayout row, without recycling.
 * The adapter's observer calls fillItems on any change, so the row follows the adapter's current
 * count and views. Setting a new adapter moves the observer from the old adapter to the new one.
 */
package com.belvenix.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表（上传页的图片、视频缩略图）：按适配器的数据横排，数据变化时重建，可横向滚动。
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout itemsLayout;
    private ListAdapter adapter;

    /**
     * A single observer instance, so that the same object can be unregistered when the adapter is
     * replaced.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow past the screen, which gives the scroll view
        // something to scroll.
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillItems();
    }

    private void fillItems() {
        // 项数很少（最多几张图），每次整排重建，不复用旧 View
        itemsLayout.removeAllViews();
        // With no adapter the row is simply left empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            itemsLayout.addView(adapter.getView(i, null, itemsLayout));
        }
    }
}
