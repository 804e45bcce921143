/*
 * Adapts a RecyclerView to the DetailScrollHandler contract, so that a DetailScrollView holding it
 * can scroll it, fling it, reset it to the top and report scroll changes to it. Once setScrollView
 * has been called, every touch event first passes through a TouchInterceptor built from that
 * scroll view and this list. Before that call, it behaves like a plain RecyclerView. Scroll
 * changes reported through onScrollChanged are forwarded to the listener as a refresh callback.
 */
package com.belvenix.widget.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belvenix.widget.detail.listener.OnRefreshListener;
import com.belvenix.widget.detail.touch.TouchInterceptor;

/**
 * 配合DetailScrollView滑动的RecyclerView
 */
public class DetailRecyclerView extends RecyclerView implements DetailScrollHandler {
    /**
     * Null until setScrollView runs. onTouchEvent falls back to default handling while it is null.
     */
    private TouchInterceptor touchInterceptor;
    private OnRefreshListener scrollBarListener;

    public DetailRecyclerView(Context context) {
        // Unlike the other constructors, this one skips initOverScroll, so instances created in
        // code keep the default over-scroll mode.
        super(context);
    }

    public DetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScroll();
    }

    public DetailRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOverScroll();
    }


    private void initOverScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }


    @Override
    public void setScrollView(DetailScrollView scrollView) {
        // Each call replaces any earlier interceptor with one bound to the new scroll view.
        touchInterceptor = new TouchInterceptor(scrollView, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchInterceptor == null) {
            return super.onTouchEvent(e);
        }
        // When the interceptor rejects the event, the event is reported unhandled and the list
        // does not scroll for it.
        if (!touchInterceptor.intercept(e))
            return false;
        return super.onTouchEvent(e);
    }

    @Override
    public void scrollByOffset(int y) {
        // Scrolls vertically only. Positive y moves the content toward later items.
        scrollBy(0, y);
    }

    @Override
    public boolean flingVertical(int velocityY) {
        // A GONE list never flings, while an INVISIBLE one still can. The result is whether the
        // RecyclerView started a fling.
        if (getVisibility() != GONE) {
            return fling(0, velocityY);
        }
        return false;
    }

    @Override
    public void setOnScrollBarShowListener(OnRefreshListener listener) {
        this.scrollBarListener = listener;
    }

    @Override
    public void scrollToTop() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Jumps to the first item with no animation. GridLayoutManager, as a LinearLayoutManager
        // subclass, is covered here, and any other layout manager is left unchanged.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // Both offsets are ignored. Any scroll change simply triggers onRefresh.
        if (scrollBarListener != null){
            scrollBarListener.onRefresh();
        }
    }
}
