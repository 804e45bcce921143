/*
 * Draws divider strips between the items of a linear RecyclerView. The orientation fixed at
 * construction picks both the side where space is reserved in getItemOffsets and the drawing
 * routine used in onDraw. Two painters can fill each strip: the theme's listDivider drawable,
 * which is always looked up, and an optional solid Paint from the four-argument constructor. When
 * both exist, both are drawn into the same rectangle, with the paint on top. Strip thickness is
 * always dividerHeight, not the drawable's own size.
 */
package com.belvenix.widget.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * item分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A one-entry attribute list, so the theme's listDivider is read back at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};


    /**
     * Null when the theme defines no listDivider. The draw loops check for this.
     */
    private Drawable divider;
    /**
     * Stays null unless the four-argument constructor is used.
     */
    private Paint paint;
    /**
     * Thickness in pixels, defaulting to 2. It is used both for the reserved offset and for the
     * drawn strip, so the two match.
     */
    private int dividerHeight = 2;

    private int orientation;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted. Any other value throws before
        // anything is loaded.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // A TypedArray must be recycled after use. The drawable is read out before this call.
        a.recycle();
    }

    // Also draws a filled rect of the given height and color
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int color) {
        // Chains to the first constructor, so the orientation check and the theme drawable still
        // apply.
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight below every item, or to its right in a horizontal list.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get space below each item. Horizontal lists get space to the right.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The strip spans the list's width inside its left and right padding.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts past the child's bottom margin. For example, a bottom of 100, a margin of 8
            // and a height of 2 give a strip from 108 to 110.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                // Drawn after the drawable, so it covers the drawable where the two overlap.
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // The strip spans the list's height inside its top and bottom padding.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the vertical case. A right edge of 50, a margin of 4 and a height of 2 give
            // a strip from 54 to 56.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }


}
