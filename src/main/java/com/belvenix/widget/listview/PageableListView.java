/*
 * ListView that asks its listener for the next page when a scroll comes to rest with the last row
 * in view. It keeps one footer view that shows either a spinner with a loading text or a no-more
 * text. Paging is gated by two flags the caller sets, pageEnable and loading. The caller marks
 * loading before fetching and clears it afterwards; otherwise every stop at the bottom asks again.
 * The footer is added at most once, tracked by footerAdded.
 */
package com.belvenix.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenix.android.R;

/**
 * 分页列表：滑到底部停下时通知翻页（可翻页且不在加载中），底部显示"加载中"或"没有更多了"。
 * 是否加载中由调用方用 startLoading/finishLoading 标记。
 */
public class PageableListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnScrollPageListener {
        void onScrollPage();
    }

    private OnScrollPageListener scrollPageListener;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Keeps the same view from being added twice, and makes hideFooter do nothing when the footer
     * is not attached.
     */
    private boolean footerAdded;
    private boolean pageEnable = true;
    private boolean loading;

    public PageableListView(Context context) {
        this(context, null);
    }

    public PageableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PageableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated against this list for its layout params but not attached. It is only ever added
        // through addFooter.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_list_footer, this, false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        // The list listens to itself. Another setOnScrollListener call would replace this listener
        // and stop paging.
        super.setOnScrollListener(this);
    }

    public void setOnScrollPageListener(OnScrollPageListener listener) {
        scrollPageListener = listener;
    }

    public void setPageEnable(boolean enable) {
        pageEnable = enable;
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
    }

    public void finishLoading() {
        loading = false;
    }

    public void stopLoading() {
        finishLoading();
    }

    /**
     * 回到第一页的状态：可翻页、不在加载、底部是"加载中"。
     */
    public void resetPaging() {
        pageEnable = true;
        loading = false;
        // Only switches the footer back to its loading look; whether the footer is attached stays
        // as it was.
        setFooterState(false);
    }

    public void reset() {
        resetPaging();
    }

    /**
     * 底部显示"加载中"。ListView 要在 setAdapter 前加过底部才能包上它，所以调用方常在 setAdapter 前后显示、隐藏一次。
     */
    public void showFooter() {
        setFooterState(false);
        addFooter();
    }

    public void hideFooter() {
        if (footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    public void addLoadingFooter() {
        showFooter();
    }

    public void addLoadMoreFooter() {
        showFooter();
    }

    public void removeLoadingFooter() {
        hideFooter();
    }

    public void hideLoadMore() {
        hideFooter();
    }

    /**
     * 底部显示"没有更多了"。
     */
    public void showNoMore() {
        setFooterState(true);
        addFooter();
    }

    private void addFooter() {
        if (!footerAdded) {
            // Added as not selectable, so tapping the footer does nothing.
            addFooterView(footerView, null, false);
            footerAdded = true;
        }
    }

    private void setFooterState(boolean noMore) {
        footerProgress.setVisibility(noMore ? GONE : VISIBLE);
        footerText.setText(noMore ? R.string.list_no_more : R.string.list_loading);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 每次滑动停下时看一次，最后一项露出来就翻页
        if (scrollState == SCROLL_STATE_IDLE && pageEnable && !loading && scrollPageListener != null
                && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            scrollPageListener.onScrollPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
