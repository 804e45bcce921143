package com.belvenix.widget.detail;

import com.belvenix.widget.detail.listener.OnRefreshListener;

/**
 * 放在 DetailScrollView 里、能自己滚动的子 View（详情网页、评论列表）。
 * 外层把垂直滑动拆开：子 View 能滚时交给它，滚到头再滚外层。
 */
public interface DetailScrollHandler {

    void setScrollView(DetailScrollView scrollView);

    /** 滚动 y 像素，正数内容上移；滚到头即停 */
    void scrollByOffset(int y);

    /** 按外层剩下的速度自己惯性滚动，返回是否接手 */
    boolean flingVertical(int velocityY);

    void setOnScrollBarShowListener(OnRefreshListener listener);

    void scrollToTop();

    /** 外层滚动位置变化 */
    void onScrollChanged(int l, int t);
}
