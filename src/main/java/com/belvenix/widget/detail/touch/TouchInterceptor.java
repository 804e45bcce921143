/*
 * Holds the outer scroll view and the comment list, and decides for each event whether the list
 * should handle it.
 */
package com.belvenix.widget.detail.touch;

import android.view.MotionEvent;

import com.belvenix.widget.detail.DetailRecyclerView;
import com.belvenix.widget.detail.DetailScrollView;

/**
 * 评论列表的触摸判断：列表还没完全滚进外层视野时，滑动由外层 DetailScrollView 处理，列表自己不滚。
 */
public class TouchInterceptor {

    private final DetailScrollView scrollView;
    private final DetailRecyclerView recyclerView;

    public TouchInterceptor(DetailScrollView scrollView, DetailRecyclerView recyclerView) {
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    /**
     * @return true 时列表自己处理这个事件
     */
    public boolean intercept(MotionEvent e) {
        // True once the outer scroll reaches the list's top, or maxScrollY if that is smaller.
        // With a top of 1920 and a maximum of 1500, it is true from scrollY 1500 on.
        return scrollView.getScrollY() >= Math.min(recyclerView.getTop(), scrollView.getMaxScrollY());
    }
}
