/*
 * Adapts the progress web view to DetailScrollHandler. Offsets from the outer view are clamped to
 * the page's own scroll range. Flings use the WebView's flingScroll, and every outer scroll change
 * fires the scroll-bar listener.
 */
package com.belvenix.widget.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.belvenix.widget.detail.listener.OnRefreshListener;
import com.belvenix.widget.webview.ProgressWebView;

/**
 * 新闻详情的网页：放在 DetailScrollView 里，由外层分配滚动。
 */
public class DetailWebView extends ProgressWebView implements DetailScrollHandler {

    private OnRefreshListener scrollBarListener;

    public DetailWebView(Context context) {
        super(context);
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 详情页的设置：文字按屏宽排版、不缩放，滚动条和越界效果交给外层。
     */
    @SuppressWarnings("deprecation")
    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setScrollView(DetailScrollView scrollView) {
        // 滚动由外层拆分后调 scrollByOffset，这里不需要持有外层
    }

    @Override
    public void scrollByOffset(int y) {
        // The limit is range minus extent: 5000 and 1920 give 3080, so scrollY 3000 plus 200 stops
        // at 3080.
        int max = Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
        scrollTo(getScrollX(), Math.max(0, Math.min(max, getScrollY() + y)));
    }

    @Override
    public boolean flingVertical(int velocityY) {
        // Returns false only when GONE; otherwise it starts the fling and returns true.
        if (getVisibility() == GONE) {
            return false;
        }
        flingScroll(0, velocityY);
        return true;
    }

    @Override
    public void setOnScrollBarShowListener(OnRefreshListener listener) {
        scrollBarListener = listener;
    }

    @Override
    public void scrollToTop() {
        scrollTo(getScrollX(), 0);
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // Fires for every outer scroll change; the positions passed in are not read.
        if (scrollBarListener != null) {
            scrollBarListener.onRefresh();
        }
    }
}
