/*
 * Drives a paged list screen built on PageableListView, with swipe-to-refresh, a loading spinner
 * and an empty panel with a retry button. initViews wires two listeners: scrolling to the end
 * raises page and calls loadData, and pull-to-refresh resets page to 1 before loading. It then
 * calls resetState to locate the empty and progress views. Subclasses start a request through
 * loadData, which is skipped while the list is already loading. They hand results to appendData
 * and close each request with onLoadFinished or onLoadFailed, and all of these share the page and
 * items fields.
 */
package com.belvenix.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.config.ScreenSize;
import com.belvenix.util.SwipeRefreshStyler;
import com.belvenix.widget.listview.PageableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 列表Fragment
 */
@Deprecated
public class BaseListFragment<T> extends BaseFragment {
	public PageableListView pageableListView;
	public SwipeRefreshLayout swipeRefresh;
	public com.belvenix.adapter.list.SimpleListAdapter<T> adapter;
	/**
	 * Loaded rows in first-seen order; appendData keeps this list free of duplicates and clears it
	 * when a page-1 result arrives.
	 */
	public ArrayList<T> items = new ArrayList<T>();
	/**
	 * One-based page number: scroll paging raises it, pull-to-refresh sets it back to 1, and
	 * onLoadFailed undoes an increment.
	 */
	public int page = 1;
	public ProgressBar progressBar;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	private TextView emptyText;
	private Button retryButton;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_base;
	}

	@Override
	protected void initViews() {
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		SwipeRefreshStyler.applyColorScheme(swipeRefresh);

		pageableListView = (PageableListView) rootView.findViewById(R.id.listview_pull_to_refresh);
		pageableListView.setOnScrollPageListener(new PageableListView.OnScrollPageListener() {
			@Override
			public void onScrollPage() {
				// Incremented before loadData so the subclass request reads the new page number; a
				// failed load steps it back.
				++page;
				loadData();
			}
		});

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				// Paging state in the list is reset only when paging is on, so a fragment that
				// turned paging off stays that way after a refresh.
				if (pageEnable) {
					pageableListView.resetPaging();
				}
				loadData();
			}
		});
		// Runs only after both views are found, because setPageEnable dereferences
		// pageableListView.
		resetState();
	}

	public void resetState() {
		setRefreshEnabled(true);
		setPageEnable(true);
		initEmptyViews();
		initProgress();
		// initEmptyViews has just hidden the retry button, and this call shows it again; it stays
		// out of sight until the empty layout itself is shown.
		setRetryVisible(true);
	}

	public void updateEmptyView() {
		if (null == emptyLayout) {
			return;
		}
		// Header views count as content, so a list with a header never shows the empty layout even
		// when it has no items.
		if (items.isEmpty() && pageableListView.getHeaderViewsCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	public void hideEmptyLayout() {
		if (null != emptyLayout) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	public void initEmptyViews() {
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
		emptyLayout.setVisibility(View.GONE);
		emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
		emptyText.setText(R.string.empty_default_list);
		retryButton = (Button) rootView.findViewById(R.id.btn_empty);
		retryButton.setText(R.string.str_retry);
		retryButton.setVisibility(View.GONE);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				loadData();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty);
	}

	public void setRetryVisible(boolean visible) {
		if (null != retryButton) {
			retryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setEmptyText(int resId) {
		if (null != emptyText) {
			emptyText.setText(resId);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	public void setEmptyText(String text) {
		if (null != emptyText) {
			emptyText.setText(text);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	public void bindAdapter() {
		if (pageableListView == null || adapter == null) {
			return;
		}
		// The footer is shown while the adapter is attached and hidden right after, so the list
		// starts with no footer visible.
		pageableListView.showFooter();
		pageableListView.setAdapter(adapter);
		pageableListView.hideFooter();
	}

	public void initProgress() {
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
	}

	public void setRefreshEnabled(boolean enabled) {
		if (null != swipeRefresh) {
			swipeRefresh.setEnabled(enabled);
		}
	}

	/**
	 * Mirrors the paging flag passed to the list, so refresh and appendData know whether to touch
	 * paging state.
	 */
	private boolean pageEnable = true;

	public void setPageEnable(boolean enable) {
		this.pageEnable = enable;
		pageableListView.setPageEnable(enable);
		if (!enable) {
			pageableListView.hideFooter();
		}
	}

	private boolean emptyVisible = false;

	public void loadData() {
		super.loadData();
		// super.loadData still runs before this guard, but no second request is started while the
		// list reports one in progress.
		if (pageableListView != null && pageableListView.isLoading()) {
			return;
		}

		if (null != pageableListView) {
			pageableListView.startLoading();
		}

		if (null != progressBar) {
			// The spinner appears only for a first-page load with no items and no child views in
			// the list; a reload over rows already shown gets no spinner.
			if (items.isEmpty() && page == 1) {
				pageableListView.hideFooter();
				if (null != pageableListView && pageableListView.getChildCount() == 0) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		}

		// An empty panel left from a previous result is hidden while the new request runs.
		hideEmptyLayout();
	}

	public void appendData(List<T> datas) {
		if (datas == null || pageableListView == null) {
			return;
		}

		// With paging turned off through setPageEnable, the footer and paging state are left as
		// they are, whatever the batch size.
		if (pageEnable) {
			// 返回数据不足一页时不显示加载更多
			if (datas.size() < ScreenSize.PAGE_SIZE) {
				pageableListView.hideFooter();
				pageableListView.setPageEnable(false);
			} else {
				pageableListView.showFooter();
				pageableListView.setPageEnable(true);
			}
		}

		// 第一页，把原来的数据 清空
		if (page == 1) {
			// The adapter is cleared along with items, so a first-page result replaces rows rather
			// than adding to them.
			items.clear();
			if (adapter != null) {
				adapter.clear();
			}
		}
		items.addAll(datas);
		// Duplicates are removed using equals and hashCode of T, and each element keeps its first
		// position: items [A, B] plus a batch [B, C] become [A, B, C].
		Set<T> uniqueItems = new LinkedHashSet<T>();
		uniqueItems.addAll(items);
		items.clear();
		items.addAll(uniqueItems);
		if (adapter != null) {
			// The adapter receives the batch as delivered, not the deduplicated items list.
			adapter.addAll(datas);
		}
	}

	public void onLoadFailed() {
		if (null != pageableListView) {
			pageableListView.hideFooter();
		}

		// Only a page above 1 is stepped back, so a failed first load stays on page 1 while a
		// failed third page returns page to 2.
		if (page > 1) {
			page--;
		}

		setRetryVisible(true);
	}

	public void onLoadFinished() {
		if (null != pageableListView) {
			pageableListView.finishLoading();
		}
		if (null != swipeRefresh) {
			swipeRefresh.setRefreshing(false);
		}
		// The empty layout and retry button are updated only when there are no items and no
		// headers; otherwise their state stays as before.
		if (pageableListView == null
				|| (items.isEmpty() && pageableListView.getHeaderViewsCount() == 0)) {
			updateEmptyView();
			setRetryVisible(false);
		}
		// The spinner shown by loadData is hidden on every finish, with or without data.
		if (null != progressBar) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void afterResume() {
		super.afterResume();
		// On resume, a fragment that already holds items hides the spinner.
		if (items.size() > 0) {
			if (null != progressBar) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}
}
