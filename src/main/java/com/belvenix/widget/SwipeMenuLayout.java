/*
 * Turns a row into a swipe-to-reveal menu. onMeasure adds the widths of the menu children into
 * menuWidth. onLayout places those children past the content's right edge, so opening means moving
 * scrollX from 0 up to menuWidth. A static field shared by every instance tracks the one menu that
 * is open. Touches go through dispatchTouchEvent, which may swallow a gesture, then
 * onInterceptTouchEvent, which claims horizontal drags, then onTouchEvent. That last step drags
 * within 0..menuWidth and on release snaps open or shut by velocity or by how far the menu is
 * revealed. A ValueAnimator runs the snap.
 */
package com.belvenix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑出菜单的列表项：第一个子 View 是内容，其余子 View 是排在右边的菜单按钮（如删除）。
 * 同一时间只打开一个菜单。iOS 模式下，有别的菜单开着时按下只关掉它，这次触摸不再往下传。
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Shared across all instances. smoothOpen sets it; smoothClose and quickClose clear it only
     * when it points at the instance being closed.
     */
    private static SwipeMenuLayout openedMenu;

    /**
     * Default is iOS mode: a down touch while another menu is open only closes that menu.
     */
    private boolean ios = true;
    private boolean swipeEnable = true;
    /**
     * Sum of the visible menu children's measured widths; 0 turns off dragging in
     * startDragIfNeeded.
     */
    private int menuWidth;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX, downY, lastX;
    private boolean dragging;
    private boolean blocked;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // The fling threshold is four times the system minimum, so only a fast swipe overrides the
        // half-way rule on release.
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
        setClickable(true);
    }

    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Turning swiping off snaps an open menu shut at once, without animation.
            quickClose();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // The content is measured with the parent's specs, and its height becomes the exact height
        // of every menu button.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            LayoutParams lp = menu.getLayoutParams();
            // A menu child with a positive explicit width gets exactly that width; any other child
            // is measured unconstrained at its natural width. Buttons of 80 and 120 px give
            // menuWidth 200.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        // Menus add nothing to the measured width because they sit beyond the right edge. The
        // height is the content height plus vertical padding, whatever the height spec asks.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The content is stretched to the inner width, and each menu follows at its measured
            // width. With width 1080, no padding and menus of 80 and 120 px, the menus span
            // 1080–1160 and 1160–1280, off screen until scrolled.
            int width = i == 0 ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new gesture clears blocked and starts closing any other open menu. In iOS mode
        // blocked then makes every event up to the next down return true without reaching children
        // or onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blocked = false;
            if (openedMenu != null && openedMenu != this) {
                openedMenu.smoothClose();
                blocked = ios;
            }
        }
        if (blocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // 菜单开着时点内容区：关菜单，不当作点击
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
        }
        return false;
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        // Only the first move that passes the slop, and is more horizontal than vertical, starts a
        // drag. Dragging then stays true until up or cancel clears it, and the parent is told not
        // to intercept the rest.
        if (!dragging && swipeEnable && menuWidth > 0) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                // Resetting lastX here keeps the slop distance from being applied as a jump on the
                // first drag step.
                lastX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created on demand and recycled on up or cancel, so each gesture gets a
        // fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(ev)) {
                    // Moving the finger left raises scrollX, clamped to 0..menuWidth. From scrollX
                    // 50, lastX 300 and x 280, the target is 70.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    // A negative velocity is leftward. A fast left fling opens. Otherwise,
                    // anything short of a fast right fling opens when more than half is shown:
                    // menuWidth 200 with scrollX 120 and velocity 0 opens.
                    if (vx < -minFlingVelocity || (vx <= minFlingVelocity && getScrollX() > menuWidth / 2)) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                } else if (getScrollX() > 0) {
                    smoothClose();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void smoothOpen() {
        // Closing any other open menu first keeps at most one open at a time.
        if (openedMenu != null && openedMenu != this) {
            openedMenu.smoothClose();
        }
        openedMenu = this;
        animateTo(menuWidth);
    }

    public void smoothClose() {
        // Clearing only when this is the open menu means closing an already closed row does not
        // forget another open one.
        if (openedMenu == this) {
            openedMenu = null;
        }
        animateTo(0);
    }

    public void quickClose() {
        if (openedMenu == this) {
            openedMenu = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    private void animateTo(int x) {
        // The running animation is cancelled so two animations never fight. The new one starts
        // from the current scrollX and lasts 200 ms.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 列表复用时不带着打开的菜单
        quickClose();
        super.onDetachedFromWindow();
    }
}
