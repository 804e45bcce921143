/*
 * A ScrollView that passes mostly horizontal drags to its children and reports each vertical
 * scroll position to an optional listener. It also never auto-scrolls to bring a child rectangle
 * on screen.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ExScrollView extends ScrollView {

	private float lastX;
	private float lastY;

	private float totalDy;
	private float totalDx;

	public ExScrollView(Context context) {
		this(context, null);
	}

	public ExScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Totals restart at each down, so each gesture is judged on its own.
			totalDx = 0;
			totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Absolute distances add up across moves. Moves of (10, 3) then (2, 4) give 12 against
			// 7, so the event is not intercepted.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// mostly horizontal movement: leave the event to the children
			if (totalDx > totalDy) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener is optional. Only the new vertical offset is passed on.
		if (scrollListener != null) {
			scrollListener.onScroll(t);
		}
	}

	private OnScrollListener scrollListener;

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	/**
	 * Returning 0 stops focus or layout changes from scrolling the view to a child.
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}
}
