/*
 * Shows the feedback and discussion threads for one host fid in a paged list. initView builds the
 * adapter, sets the item click listener and starts the first load itself. loadData sends the base
 * class page number to loadFeedbackList, whose response handler appends rows or reports failure,
 * sets the empty text on the first page, and finishes loading in onAfter. Tapping a row opens that
 * thread's detail.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseListFragment;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.entity.FeedbackListResponse.FeedbackListData;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.callback.ObjectResponseHandler;

/**
 * 交流互动fragment
 */
public class FeedbackListFragment extends BaseListFragment<FeedbackListData>
        implements AdapterView.OnItemClickListener {
    private String fid;

    public static FeedbackListFragment newInstance(String fid) {
        FeedbackListFragment feedbackListFragment = new FeedbackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        feedbackListFragment.setArguments(bundle);
        return feedbackListFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read before the first request, since loadData below sends fid with the page number.
        fid = getArguments().getString("fid");
        adapter = new SimpleListAdapter<FeedbackListData>(getHostContext(), R.layout.feedback_list_item) {
            @Override
            protected void convert(AdapterHelper helper, FeedbackListData item) {
                helper.setText(R.id.textViewTitle, item.title).setText(R.id.textViewTime, item.dateline);
                // The nickname is shown when it is not null, and the username is shown only as a
                // fallback; an empty nickname is still shown as-is.
                if (item.nickname != null) {
                    helper.setText(R.id.textViewName, item.nickname);
                } else {
                    helper.setText(R.id.textViewName, item.username);
                }
            }
        };
        bindAdapter();
        pageableListView.setOnItemClickListener(this);
        // The first page is requested as soon as the view is built, not when the fragment becomes
        // visible.
        loadData();

    }

    @Override
    public void loadData() {
        super.loadData();
        loadFeedbackList(fid, page);
    }

    /**
     * 获取反馈意见列表数据
     *
     * @param fid
     */
    public void loadFeedbackList(String fid, int page) {
        // Writes the requested page back to the shared counter, so calling this with page 1 resets
        // paging to the first page.
        this.page = page;
        ApiClient.loadHostChats(getHostContext(), fid, page,
                new ObjectResponseHandler<FeedbackListResponse>(FeedbackListResponse.class) {

                    @Override
                    public void onParsed(FeedbackListResponse result) {
                        super.onParsed(result);
                        if (result != null && result.data != null) {
                            // An empty list still counts as a success and is appended; only a
                            // missing body or missing data is reported as a failed load.
                            appendData(result.data);
                        } else {
                            onLoadFailed();
                        }
                        // The empty-state text is set only for the first page, so a later page
                        // that comes back empty leaves the text alone; for example, page 1 with 0
                        // rows shows empty_feedback.
                        if (page == 1 && (result == null || result.data == null || result.data.size() == 0)) {
                            setEmptyText(R.string.empty_feedback);
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        onLoadFailed();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Kept in onAfter rather than in onParsed or onError so that the list's
                        // loading state is closed in one place.
                        onLoadFinished();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Opens the thread detail with the row's own tid and fid, which need not be the fid this
        // list was loaded with.
        FeedbackListData item = adapter.getItem(position);
        ActivityLauncher.openCompereTieDetail(getHostContext(),
                item.tid, item.fid);
    }


}
