/*
 * Shows a paged list of feedback entries with no filter, fetched page by page through a
 * FeedbackListPresenter attached via setUiCallback. initViews only builds and binds the adapter
 * and registers the click and load-more listeners. No request is made until onLazyLoad, and every
 * page goes through loadData. Results come back in showFeedbackList, and tapping a row opens its
 * feedback detail by tid and fid.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.FeedbackListPresenter;
import com.belvenix.contract.FeedbackListView;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.presenter.ContextIndexPresenter;
import com.belvenix.util.ActivityLauncher;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.ArrayList;

public class FeedbackPageFragment extends BaseRecyclerFragment<FeedbackListResponse.FeedbackListData> implements BaseQuickAdapter.OnItemClickListener, FeedbackListView {

    /**
     * Attached by setUiCallback; it must be set before onLazyLoad or loadData runs, or the call
     * throws NullPointerException.
     */
    private FeedbackListPresenter callback;


    @Override
    public void setUiCallback(Object ui) {
        setCallback((FeedbackListPresenter)ui);
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new BaseQuickAdapter<FeedbackListResponse.FeedbackListData, QuickAdapterHelper>(R.layout.feedback_list_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, FeedbackListResponse.FeedbackListData item) {
                convertItem(helper, item);
            }

            protected void convertItem(QuickAdapterHelper helper, FeedbackListResponse.FeedbackListData item) {
                helper.setText(R.id.textViewTitle, item.title)
                        .setText(R.id.textViewTime, item.dateline);
                // The name falls back to username only when nickname is null, so an empty nickname
                // is still shown as is.
                if (item.nickname != null) {
                    helper.setText(R.id.textViewName, item.nickname);
                } else {
                    helper.setText(R.id.textViewName, item.username);
                }
            }
        };
        bindAdapter();
        adapter.setOnItemClickListener(this);
        setLoadMoreListener();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Fetching here rather than in initViews means the first request waits until onLazyLoad is
        // called.
        loadData();
    }

    @Override
    public void loadData() {
        callback.loadFeedbackPage(page);
    }

    @Override
    public Presenter createPresenter() {
        return new ContextIndexPresenter(this, getHostActivity());
    }

    @Override
    public void showFeedbackList(FeedbackListResponse response) {
        // A null response or missing data is still passed on, as an empty list, so onDataLoaded
        // runs in both cases instead of the list being marked as having no more pages.
        if (response != null && response.data != null) {
            onDataLoaded(response.data);
        } else {
            onDataLoaded(new ArrayList());
        }
    }



    @Override
    public void showEmptyView() {
        hideLoading2();
    }

    @Override
    public void showLoadError() {
        // A failed load is handled like the end of the list; nothing here retries it.
        showNoMore();
    }


    public void setCallback(FeedbackListPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedbackListResponse.FeedbackListData item = this.adapter.getItem(position);
        if (item != null) {
            // Uses the row's own tid and fid to choose which feedback detail to open.
            ActivityLauncher.openFeedbackDetail(getHostActivity(), item.tid, item.fid);
        }
    }
}
