/*
 * Searches news by keyword and pages through the results. The editor action starts a new search at
 * page 1; the list's scroll-to-end callback increments page and fetches the next page while paging
 * is enabled. search copies the page number so its handler can tell a fresh search, which clears
 * the adapter, from an appended page, and it turns paging off at the last page or on an empty
 * response. The list's loading state is opened before each request and closed in onAfter.
 */
package com.belvenix.act;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.NewsSearchResponse;
import com.belvenix.entity.NewsSearchResponse.DataBean.ListBean;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.CreditHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.listview.PageableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 新闻搜索：输入关键字按搜索键查询，滚到底部加载下一页，点击结果打开新闻详情
 */
@NBSInstrumented
public class NewsSearchActivity extends BaseActivity {

    private EditText etSearch;
    private PageableListView lvSearch;
    private TextView tvEmpty;
    private SimpleListAdapter<ListBean> adapter;
    /**
     * The last submitted keyword; scroll paging is skipped while it is null or empty, which also
     * covers the state after clearing.
     */
    private String keyword;
    /**
     * 1-based page of the latest request; every new search resets it to 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_search;
    }

    @Override
    protected void initViews() {
        etSearch = (EditText) findViewById(R.id.et_search);
        lvSearch = (PageableListView) findViewById(R.id.lv_search);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        findViewById(R.id.tv_cancel).setOnClickListener(new NewsSearchBackListener(this));
        findViewById(R.id.iv_clear).setOnClickListener(new NewsSearchSubmitListener(this));

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or the release of a hardware Enter key;
                // checking ACTION_UP keeps one key press from firing twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP)) {
                    keyword = etSearch.getText().toString().trim();
                    // An empty keyword still consumes the event but sends nothing; since keyword
                    // is now empty, scrolling no longer fetches pages of the old search.
                    if (!StringUtils.isEmpty(keyword)) {
                        CreditHelper.hideKeyboard(NewsSearchActivity.this);
                        page = 1;
                        // Turns paging back on, since an earlier search may have turned it off at
                        // its last page.
                        lvSearch.setPageEnable(true);
                        search();
                    }
                    return true;
                }
                return false;
            }
        });

        adapter = new SimpleListAdapter<ListBean>(this, R.layout.item_news_search) {
            @Override
            protected void convert(AdapterHelper helper, ListBean item) {
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_date, item.date);
            }
        };
        lvSearch.setAdapter(adapter);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Positions at or past the adapter count are ignored, so a click on any extra row
                // below the results opens nothing.
                if (position < adapter.getCount()) {
                    ListBean item = adapter.getItem(position);
                    ActivityLauncher.openNewsDetail(NewsSearchActivity.this, item.catid, item.tid, item.commentcount,
                            getString(R.string.news_search), item.title, item.desc, item.img, item.link_content,
                            item.link_share, item.showcomment, item.newstype);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        lvSearch.setOnScrollPageListener(new PageableListView.OnScrollPageListener() {
            @Override
            public void onScrollPage() {
                if (!StringUtils.isEmpty(keyword)) {
                    // page is advanced before the request is sent; search copies it, so a later
                    // increment cannot change how this response is handled.
                    page++;
                    search();
                }
            }
        });
    }

    private void search() {
        // Snapshot of the page this request asks for, used by the handler instead of the live
        // field.
        final int requested = page;
        lvSearch.startLoading();
        ApiClient.searchNews(this, keyword, requested, new ObjectResponseHandler<NewsSearchResponse>(NewsSearchResponse.class) {
            @Override
            public void onParsed(NewsSearchResponse result) {
                if (isFinishing()) {
                    return;
                }
                // Page 1 replaces the list and later pages append; for example, a new search
                // clears the old rows, and then page 2 adds its rows below page 1.
                if (requested == 1) {
                    adapter.clear();
                }
                if (result != null && result.data != null && result.data.list != null) {
                    adapter.addAll(result.data.list);
                    // 已到最后一页
                    NewsSearchResponse.DataBean.PageinfoBean info = result.data.pageinfo;
                    // Stops paging once the requested page reaches the reported page count, e.g.
                    // requested 3 with pagenum 3; missing page info is treated as the last page.
                    if (info == null || requested >= info.pagenum) {
                        lvSearch.setPageEnable(false);
                    }
                } else {
                    // A response without a list also ends paging, so further scrolling sends no
                    // more requests for this keyword.
                    lvSearch.setPageEnable(false);
                }
                // The empty view shows only when no rows are listed at all; an empty later page
                // leaves the earlier rows and hides it.
                tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAfter() {
                // Closes the loading state opened before the request; it runs separately from
                // onParsed, so the isFinishing return there does not skip it.
                lvSearch.finishLoading();
            }
        });
    }

    void onCancelClick(View view) {
        finish();
    }

    void onClearClick(View view) {
        etSearch.setText("");
        // Clearing keyword stops the scroll listener from asking for more pages of the old search.
        keyword = null;
        adapter.clear();
        tvEmpty.setVisibility(View.GONE);
    }
}
