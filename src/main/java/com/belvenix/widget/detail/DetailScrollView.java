/*
 * Implements the outer scroll container of the detail page. Children are stacked top to bottom,
 * and their heights are resolved against this view's own height, so MATCH_PARENT means exactly one
 * screen. maxScrollY is the stacked total minus that height. Drags and flings both send their
 * distance through scrollContent. That method gives it to the child whose top matches the scroll
 * position, if that child can still scroll that way; otherwise it moves this view, stopping at
 * each handler's top to decide again. During a fling, the leftover velocity is passed to an
 * aligned child that can scroll. scrollToComments instead animates this view alone.
 */
package com.belvenix.widget.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * 新闻详情的外层滚动容器：子 View 自上而下排列（网页在上，评论列表在下），各自最高一屏。
 * 垂直滑动和惯性由这里统一分配：顶端对齐的子 View 还能滚就交给它，否则滚外层，
 * 外层滚到下一个子 View 顶端对齐时再交给它。
 */
public class DetailScrollView extends ViewGroup {

    /**
     * One scroller serves both modes; selfScrolling tells computeScroll which one is running.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX, downY, lastY;
    private boolean dragging;
    /**
     * Recomputed on every layout from the stacked children's heights.
     */
    private int maxScrollY;
    /**
     * The scroller Y at the previous frame. Flings start at 0, so each frame's change gives the
     * distance to hand out.
     */
    private int lastFlingY;
    /** true：scroller 只滚外层（scrollToComments）；false：惯性，按规则分配 */
    private boolean selfScrolling;

    public DetailScrollView(Context context) {
        this(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present when inflation finishes are linked back to this view.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DetailScrollHandler) {
                ((DetailScrollHandler) getChildAt(i)).setScrollView(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int parentHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Width is exact. MATCH_PARENT height becomes exactly this view's height, WRAP_CONTENT
            // is capped at it, and a fixed size is kept.
            child.measure(childWidthSpec, getChildMeasureSpec(parentHeightSpec, 0, child.getLayoutParams().height));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // Children of 1920 and 1920 in a 1920 view give top 3840 and maxScrollY 1920. The clamp
        // below pulls scrollY back if the content shrank.
        maxScrollY = Math.max(0, top - getHeight());
        if (getScrollY() > maxScrollY) {
            scrollTo(0, maxScrollY);
        }
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    /**
     * 滚到评论列表：列表回到第一条，外层滚到列表顶端（列表不满一屏时滚到底）。
     */
    public void scrollToComments() {
        View list = null;
        // Searches from the last child down to index 1, so the first child is never chosen; the
        // last visible handler wins.
        for (int i = getChildCount() - 1; i >= 1 && list == null; i--) {
            View child = getChildAt(i);
            if (child instanceof DetailScrollHandler && child.getVisibility() != GONE) {
                list = child;
            }
        }
        if (list == null) {
            return;
        }
        ((DetailScrollHandler) list).scrollToTop();
        // A list whose top is at 2400 with maxScrollY 1900 scrolls to 1900, as far as this view
        // can go.
        int target = Math.min(list.getTop(), maxScrollY);
        scroller.abortAnimation();
        // selfScrolling makes computeScroll apply the scroller's Y directly, skipping the
        // hand-off, over 400 ms.
        selfScrolling = true;
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 400);
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                // A new down stops any running animation or fling, whichever mode it was in.
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Only a move that passes the slop and is more vertical than horizontal is
                // claimed; horizontal moves stay with children.
                if (dy > touchSlop && dy > dx) {
                    dragging = true;
                    lastY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Once dragging is true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here only vertical slop is checked, for gestures that reach this view directly
                // because no child took the down.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger up gives a positive dy, which moves the content up.
                    scrollContent((int) (lastY - ev.getY()));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Negated so a positive value means content moving up, the same sign
                    // scrollContent uses; it is capped at maxFlingVelocity.
                    int velocity = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    }
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void fling(int velocity) {
        selfScrolling = false;
        lastFlingY = 0;
        // The fling starts at 0 with very wide bounds so the scroller never stops at a limit; only
        // its per-frame deltas are used, and scrollContent applies the real bounds.
        scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // No running animation means no more frames, which ends the postInvalidateOnAnimation
        // loop.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        if (selfScrolling) {
            scrollTo(0, scroller.getCurrY());
        } else {
            int delta = scroller.getCurrY() - lastFlingY;
            lastFlingY = scroller.getCurrY();
            View aligned = alignedHandler();
            int direction = delta > 0 ? 1 : -1;
            if (delta != 0 && aligned != null && aligned.canScrollVertically(direction)) {
                // 剩下的惯性交给子 View
                int velocity = (int) scroller.getCurrVelocity() * direction;
                scroller.abortAnimation();
                ((DetailScrollHandler) aligned).flingVertical(velocity);
                return;
            }
            // With no child to take it, the delta goes through the same distribution as a drag.
            scrollContent(delta);
        }
        postInvalidateOnAnimation();
    }

    /** 顶端正好在视野顶端的可滚动子 View */
    private View alignedHandler() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Exact equality: a child counts as aligned only when its top is precisely at the
            // current scroll position.
            if (child instanceof DetailScrollHandler && child.getVisibility() != GONE && child.getTop() == getScrollY()) {
                return child;
            }
        }
        return null;
    }

    /**
     * 分配 dy（正数内容上移）：对齐的子 View 能滚就给它，否则滚外层，经过子 View 顶端时停下重新判断。
     */
    private void scrollContent(int dy) {
        // The guard caps the passes at twice the child count plus two, so the loop ends even if a
        // boundary keeps stopping it.
        for (int guard = 0; dy != 0 && guard < 2 * getChildCount() + 2; guard++) {
            int direction = dy > 0 ? 1 : -1;
            View aligned = alignedHandler();
            if (aligned != null && aligned.canScrollVertically(direction)) {
                ((DetailScrollHandler) aligned).scrollByOffset(dy);
                return;
            }
            int current = getScrollY();
            // The target is clamped to 0..maxScrollY, then cut back to the first handler top
            // crossed on the way. From 1000 with dy 500 and a list top at 1200, the target is 1200
            // and 300 is left over. On the next pass the list is aligned and, if it can scroll,
            // gets the 300.
            int target = Math.max(0, Math.min(maxScrollY, current + dy));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof DetailScrollHandler) || child.getVisibility() == GONE) continue;
                int top = child.getTop();
                if (direction > 0 && top > current && top < target) target = top;
                if (direction < 0 && top < current && top > target) target = top;
            }
            // No movement means this view is at its limit and no aligned child could take it, so
            // the rest of dy is dropped.
            if (target == current) {
                return;
            }
            scrollTo(0, target);
            dy -= target - current;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every handler child is told, including ones that are GONE.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DetailScrollHandler) {
                ((DetailScrollHandler) child).onScrollChanged(l, t);
            }
        }
    }
}
