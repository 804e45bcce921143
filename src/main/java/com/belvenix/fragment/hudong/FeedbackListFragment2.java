/*
 * Shows a paged feedback history for the fid passed to newInstance, and asks for each page through
 * the FeedbackHistoryPresenter it receives in setUiCallback. initViews reads fid and binds an
 * adapter that fills in a title, a time and a display name for each row. It then asks for the
 * first page at once rather than waiting for lazy load. The presenter answers through showHistory,
 * showEmptyView and showLoadError, and tapping a row opens that row's feedback detail.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.FeedbackHistoryPresenter;
import com.belvenix.contract.FeedbackHistoryView;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.presenter.TopicPresenter;
import com.belvenix.util.ActivityLauncher;
import com.liuguangqiang.android.mvp.Presenter;

public class FeedbackListFragment2 extends BaseRecyclerFragment<FeedbackListResponse.FeedbackListData> implements BaseQuickAdapter.OnItemClickListener, FeedbackHistoryView {

    /**
     * Forum id read from the arguments in initViews and sent with every page request, reloadList
     * included.
     */
    private String fid;
    /**
     * Set only through setUiCallback or setCallback. Both loadData and reloadList dereference it,
     * and initViews already calls loadData, so it must be attached before the view is set up or
     * the first load throws NullPointerException.
     */
    private FeedbackHistoryPresenter callback;


    @Override
    public void setUiCallback(Object ui) {
        setCallback((FeedbackHistoryPresenter) ui);
    }

    public static FeedbackListFragment2 newInstance(String fid) {
        FeedbackListFragment2 fragment = new FeedbackListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Needs the fragment to be built by newInstance: without arguments getArguments() returns
        // null and this line throws.
        fid = getArguments().getString("fid");
        adapter = new BaseQuickAdapter<FeedbackListResponse.FeedbackListData, QuickAdapterHelper>(R.layout.feedback_list_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, FeedbackListResponse.FeedbackListData item) {
                convertItem(helper, item);
            }

            protected void convertItem(QuickAdapterHelper helper, FeedbackListResponse.FeedbackListData item) {
                helper.setText(R.id.textViewTitle, item.title)
                        .setText(R.id.textViewTime, item.dateline);
                // The name column shows nickname unless it is null, then username; an empty
                // nickname still wins over username.
                if (item.nickname != null) {
                    helper.setText(R.id.textViewName, item.nickname);
                } else {
                    helper.setText(R.id.textViewName, item.username);
                }
            }
        };
        bindAdapter();
        setLoadMoreListener();
        adapter.setOnItemClickListener(this);
        loadData();
    }

    @Override
    public void loadData() {
        // page is the base-class page counter, which reloadList sets back to 1 before asking
        // again.
        callback.loadHistory(fid, page);
    }


    @Override
    public Presenter createPresenter() {
        return new TopicPresenter(this, getHostActivity());
    }


    public void setCallback(FeedbackHistoryPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void showHistory(FeedbackListResponse response) {
        // A null response or a null data list is treated as the end of the list rather than as an
        // empty page.
        if (response != null && response.data != null) {
            onDataLoaded(response.data);
        } else {
            showNoMore();
        }
    }

    @Override
    public void showEmptyView() {
        hideLoading2();
    }

    @Override
    public void showLoadError() {
        showNoMore();
    }


    /**
     * Asks for page 1 again; the page field goes back to 1 too, so the answer replaces the list.
     */
    public void reloadList() {
        page = 1;
        callback.loadHistory(fid, 1);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedbackListResponse.FeedbackListData item = this.adapter.getItem(position);
        if (item != null) {
            // Passes the row's own fid, not this fragment's fid field, together with its tid.
            ActivityLauncher.openFeedbackDetail(getHostActivity(), item.tid, item.fid);
        }
    }
}
