/*
 * Lists the items returned by ApiClient.loadMyUgcList in a paged recycler view and opens a detail
 * screen when one is tapped. initViews builds the row adapter and wires load-more and item clicks.
 * initData and loadData both end in requestPage, which asks for the inherited page and hands the
 * parsed list to onDataLoaded. A response without a status, or any request error, switches the
 * list to its no-more state.
 */
package com.belvenix.fragment.hudong.ugc;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.act.CommonActivity;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.MyUGCListResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

public class MyUgcListFragment extends BaseRecyclerFragment<MyUGCListResponse.DataBean> implements BaseQuickAdapter.OnItemClickListener {


    @Override
    protected void initViews() {
        super.initViews();
        adapter = new BaseQuickAdapter<MyUGCListResponse.DataBean, QuickAdapterHelper>(R.layout.item_my_ugc_list) {
            @Override
            protected void convert(QuickAdapterHelper helper, MyUGCListResponse.DataBean bean) {
                // A null bean leaves the recycled row's views holding whatever they showed before.
                // The name column shows nickname, falling back to username when nickname is empty.
                if (bean != null) {
                    helper.setText(R.id.textViewTitle, bean.title)
                            .setText(R.id.textViewTime, bean.dateline)
                            .setText(R.id.textViewName, StringUtils.isEmpty(bean.nickname) ? bean.username : bean.nickname);
                }
            }
        };
        bindAdapter();
        setLoadMoreListener();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        loadData();
    }

    @Override
    public void loadData() {
        requestPage();
    }


    public void requestPage() {
        // The page number is the inherited field; this method reads it but never changes it.
        ApiClient.loadMyUgcList(getHostActivity(), page, new ObjectResponseHandler<MyUGCListResponse>(MyUGCListResponse.class) {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                Logger.logInfo(DebugLog.getTag() + ", 我的报料：" + responseString);
            }

            @Override
            public void onBefore() {
                super.onBefore();
                // The refresh indicator is hidden as soon as the request begins, while
                // hideLoading2 is left to onAfter.
                hideRefresh();
            }

            @Override
            public void onParsed(MyUGCListResponse data) {
                super.onParsed(data);
                // Only a parsed response with a non-null status counts as data; data.data itself
                // is not checked here and goes to onDataLoaded as it is.
                if (data != null && data.status != null) {
                    onDataLoaded(data.data);
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // A failed request is handled like an empty result, so paging stops.
                showNoMore();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideLoading2();
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the fragment's own adapter field, not from the adapter argument,
        // and a null item is ignored.
        MyUGCListResponse.DataBean bean = this.adapter.getItem(position);
        if (bean != null) {
            Bundle bundle = new Bundle();
            // CommonActivity receives the fragment code 3, a localized title and the item's tid.
            bundle.putInt("fragment", 3);
            bundle.putString("title", getString(R.string.ugc_my_detail_title));
            bundle.putString("tid", bean.tid);
            ActivityLauncher.startActivityWithBundle(getHostActivity(), CommonActivity.class, bundle);
        }
    }
}
