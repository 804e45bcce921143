/*
 * Wraps the caller's adapter in FooterAdapter so that footer views appear after the data as
 * full-width rows. FooterAdapter rounds the data count up to whole rows. It then gives each footer
 * one row of cells: the row's first cell returns the footer's FullWidthLayout container, which
 * measures itself at the grid's inner width, and the other cells return empty views. The footers
 * list is shared by the grid and the adapter, and adding or removing a footer after setAdapter
 * notifies the adapter so the grid lays out again.
 */
package com.belvenix.widget.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加底部 View 的网格（如"加载中"）。底部各占一整行：数据补齐到整行后，每个底部占一行的格子，
 * 第一格放底部并撑满整行宽，其余格子留空。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * One footer: the container that holds its view, the item returned for each of its cells, and
     * whether its first cell is enabled.
     */
    private static class FooterInfo {
        FrameLayout container;
        Object data;
        boolean selectable;
    }

    private final List<FooterInfo> footers = new ArrayList<>();
    private static final int ITEM_VIEW_TYPE_HEADER_OR_FOOTER = -2;
    /**
     * Null until setAdapter gets a non-null adapter. Footers added before that still show, because
     * getCount reads the footers list directly.
     */
    private FooterAdapter footerAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        FooterInfo info = new FooterInfo();
        info.container = new FullWidthLayout(getContext());
        // A view can have only one parent, so it is detached from any earlier parent before it
        // goes into the new container.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        info.container.addView(v);
        info.data = data;
        info.selectable = isSelectable;
        footers.add(info);
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeFooterView(View v) {
        for (int i = 0; i < footers.size(); i++) {
            FrameLayout container = footers.get(i).container;
            // Matches by identity against the container's first child, and removes only the first
            // match. Returns false when the view is not a footer.
            if (container.getChildCount() > 0 && container.getChildAt(0) == v) {
                container.removeView(v);
                footers.remove(i);
                if (footerAdapter != null) {
                    footerAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter clears the wrapper. Otherwise the new wrapper registers an observer on
        // the inner adapter, so that adapter's changes reach the grid.
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    /**
     * The column count may not be positive before layout. Clamping it to 1 keeps the row padding
     * and footer arithmetic from dividing by zero or going negative.
     */
    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /**
     * 放底部的格子：宽度取整个网格的宽度。
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's inner width. Before the grid is measured this is not positive, and the
            // incoming width spec is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class FooterAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /** 数据补齐到整行后的格子数 */
        private int paddedCount() {
            int count = adapter.getCount();
            int cols = columns();
            // Rounds up to a multiple of cols. For example, 7 items in 3 columns gives (7+2)/3*3 =
            // 9, so positions 7 and 8 are blank filler.
            return (count + cols - 1) / cols * cols;
        }

        @Override
        public int getCount() {
            // With 7 items, 3 columns and 2 footers this is 9 + 2*3 = 15 cells: footer 0 fills
            // positions 9 to 11 and footer 1 fills 12 to 14.
            return paddedCount() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the data are either filler, where footerIndex is -1 and the item is
            // null, or footer cells, where every cell of the row returns that footer's data.
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            int footer = footerIndex(position);
            return footer >= 0 ? footers.get(footer).data : null;
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Filler cells and non-selectable footers are disabled, so the grid has to ask
            // isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            // Only the first cell of a footer row can be enabled, and only when the footer was
            // added as selectable.
            return isFooterCell(position) && footers.get(footerIndex(position)).selectable;
        }

        /** 底部格子属于第几个底部，数据和补位格子返回 -1 */
        private int footerIndex(int position) {
            int offset = position - paddedCount();
            // A negative offset means a data or filler position. For example, position 13 with
            // paddedCount 9 and 3 columns gives offset 4, which is footer 1.
            return offset < 0 ? -1 : offset / columns();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < adapter.getCount()) {
                return adapter.getItemViewType(position);
            }
            // 底部用 ListView 头尾的类型（-2）：布局时不被当废弃 View 移走；补位格子不复用
            return isFooterCell(position) ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : ITEM_VIEW_TYPE_IGNORE;
        }

        private boolean isFooterCell(int position) {
            // Only the first cell of a footer's row qualifies. In the example, offset 3 is footer
            // 1's container, and offsets 4 and 5 are blanks.
            return footerIndex(position) >= 0 && (position - paddedCount()) % columns() == 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            if (isFooterCell(position)) {
                // The same container instance is returned every time, rather than a recycled
                // convertView.
                return footers.get(footerIndex(position)).container;
            }
            // 空格子，行高由同一行的其他格子决定
            return new View(parent.getContext());
        }
    }
}
