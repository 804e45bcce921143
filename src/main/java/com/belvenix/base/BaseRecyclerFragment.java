/*
 * Runs a paged RecyclerView list backed by a BaseQuickAdapter, with pull-to-refresh, a loading
 * overlay, and empty and error views handed to the adapter. initViews builds the views, and the
 * subclass must then create the adapter and call bindAdapter and setLoadMoreListener, which both
 * throw if recyclerView or the adapter is null. The subclass's loadData reads page: onRefresh sets
 * it to 1 and load-more raises it by one. Each request records the old value in lastPage first.
 * Results come back through onDataLoaded, while showNoMore reports a failure and restores
 * lastPage.
 */
package com.belvenix.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.config.ScreenSize;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.SwipeRefreshStyler;
import com.belvenix.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseRecyclerFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected View emptyView;
    protected View errorView;
    protected RecyclerView recyclerView;
    private TextView emptyText;
    protected int page = 1;
    /**
     * Page value from before the latest refresh or load-more, which showNoMore restores: load-more
     * from page 3 sets page 4, and a failure brings it back to 3.
     */
    private int lastPage = page;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseQuickAdapter<T, QuickAdapterHelper> adapter;
    protected FrameLayout contentContainer;
    protected LinearLayout loadingView;
    protected SwipeRefreshLayout refreshLayout;

    public BaseRecyclerFragment() {
        // 列表页自己开始首次加载 (onLazyLoad、onVisible、reload 等钩子或初始化里)
        setAutoLoad(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentContainer = (FrameLayout) rootView.findViewById(R.id.list_content);
        loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        SwipeRefreshStyler.applyColorScheme(refreshLayout);
        refreshLayout.setEnabled(isSwipeEnabled());
        // createRecyclerView assigns the recyclerView field, so it must run before the layout
        // manager is set below; index 0 places the list beneath the container's other children.
        contentContainer.addView(createRecyclerView(), 0);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Inflated against the list's parent to get layout params but not attached; the adapter
        // shows these views later through setEmptyView.
        emptyView = getHostActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        errorView = getHostActivity().getLayoutInflater().inflate(R.layout.layout_error_view, (ViewGroup) recyclerView.getParent(), false);
        // The retry listener keeps a reference to this fragment and calls onRetryClick on it.
        errorView.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this));

    }

    /**
     * Shows the loading overlay and repeats loadData with page unchanged; being final and
     * package-private, only same-package code such as RetryClickListener can reach it.
     */
    final void onRetryClick(View view) {
        setLoadingVisible(true);
        loadData();
    }

    protected View createRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        return recyclerView;
    }

    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }


    public void showEmptyView2() {
        // Clearing the data first leaves the adapter with no rows, so the empty view is what it
        // displays.
        adapter.setNewData(null);
        adapter.setEmptyView(emptyView);
    }

    public void hideRefresh() {
    }

    /**
     * Ends both progress indicators: the pull-to-refresh spinner if it is running, and the loading
     * overlay.
     */
    public void hideLoading2() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loadingView.setVisibility(View.GONE);
    }

    public void showNoMore() {
        // A failed first page with no header swaps in the error view with its retry button; later
        // pages only mark the load-more footer as failed.
        if (page == 1 && adapter.getHeaderLayoutCount() == 0) {
            adapter.setEmptyView(errorView);
        }
        // Restores the page from before the failed request, so the next attempt asks for the same
        // page again.
        page = lastPage;
        adapter.loadMoreFail();
    }

    public void onDataLoaded(List<T> data) {
        // Page 1 replaces the adapter's rows; later pages append and end the load-more state.
        if (page == 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
            adapter.loadMoreComplete();
        }
        // The check covers all rows in the adapter, not just this batch, so an empty later page
        // keeps earlier rows visible.
        if (adapter.getData().size() == 0 && adapter.getHeaderLayoutCount() == 0) {
            showEmptyView2();
        } else {
            // A batch shorter than PAGE_SIZE ends load-more, passing true only on the first page;
            // a null batch skips this step.
            if (data != null && data.size() < ScreenSize.PAGE_SIZE) {
                adapter.loadMoreEnd(page == 1);
            }
            dedupeData();
        }
    }

    /**
     * Removes repeated rows using equals and hashCode of T and keeps first positions, so [A, B, B,
     * C] becomes [A, B, C]; it then replaces the adapter's whole list.
     */
    protected void dedupeData() {
        List<T> datas = adapter.getData();
        Set<T> uniqueItems = new LinkedHashSet<>();
        uniqueItems.addAll(datas);
        List<T> deduped = new ArrayList<>();
        deduped.addAll(uniqueItems);
        adapter.replaceData(deduped);
    }

    // 校验 recyclerView 和 adapter 已经初始化
    private void checkInitialized() {
        if (recyclerView == null) {
            throw new RuntimeException("recyclerView must not be null!");
        }
        if (adapter == null) {
            throw new RuntimeException("adapter must not be null!");
        }
    }

    /**
     * Call after the adapter is created; it throws if either recyclerView or the adapter is still
     * null.
     */
    public void setLoadMoreListener() {
        checkInitialized();
        adapter.setOnLoadMoreListener(() -> {
            // lastPage is saved before the increment so showNoMore can roll back a failed
            // load-more.
            lastPage = page;
            ++page;
            loadData();
        }, recyclerView);
    }

    public void setRefreshEnabled(boolean enabled) {
        if (null != refreshLayout) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Throws when either recyclerView or the adapter is null, so subclasses must create the
     * adapter after initViews and before this call.
     */
    public void bindAdapter() {
        checkInitialized();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建时换了新的 RecyclerView，布局管理器不能再挂到旧的上
        layoutManager = null;
    }

    /**
     * Returns the cached manager when one exists; onDestroyView clears it so a recreated view gets
     * a new one.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getHostActivity());
        }
        return layoutManager;
    }


    protected RecyclerView.ItemDecoration createItemDecoration() {
        // A divider of 0.5 dp converted to pixels, drawn in divider_color; an override may return
        // null to add no decoration.
        return new DividerItemDecoration(getHostActivity(), 1, DensityUtils.dpToPx(getHostActivity(), 0.5f), ContextCompat.getColor(getHostActivity(), R.color.divider_color));
    }

    @Override
    public void onRefresh() {
        // lastPage keeps the old page so showNoMore can restore it if the refresh fails.
        lastPage = page;
        page = 1;
        loadData();
    }
    public List<T> getData() {
        return adapter.getData();
    }

    /**
     * Subclasses issue the request for the current page and report back through onDataLoaded or
     * showNoMore.
     */
    public abstract void loadData();
}
