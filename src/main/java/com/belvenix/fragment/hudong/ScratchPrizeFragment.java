/*
 * Shows the user's scratch-card prizes for one numeric type passed to newInstance, fetched through
 * ApiClient.loadMyScratchPrizes without a page number. No load-more listener is registered, so
 * each request, made on lazy load and on every loadData call, gets the whole list. Each row shows
 * the prize name, content and time.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.MyScratchPrizeResponse;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

public class ScratchPrizeFragment extends BaseRecyclerFragment<MyScratchPrizeResponse.PrizeData> {

    /**
     * Prize category as decimal text, read from the arguments in initViews.
     */
    private String type;

    public static ScratchPrizeFragment newInstance(String type) {
        ScratchPrizeFragment scratchPrizeFragment = new ScratchPrizeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        scratchPrizeFragment.setArguments(args);
        return scratchPrizeFragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // type must be a decimal integer string, since requestPrizes parses it with no check. null
        // or non-numeric input throws there.
        type = getArguments().getString("type");
        adapter = new BaseQuickAdapter<MyScratchPrizeResponse.PrizeData, QuickAdapterHelper>(R.layout.scratch_prize_list_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, MyScratchPrizeResponse.PrizeData item) {
                convertItem(helper, item);
            }

            protected void convertItem(QuickAdapterHelper helper, MyScratchPrizeResponse.PrizeData item) {
                helper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_time, item.plate_time);
            }
        };
        bindAdapter();
    }

    @Override
    public void loadData() {
        requestPrizes();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }

    public void requestPrizes() {
        // No page is sent, so each call asks for the full list.
        ApiClient.loadMyScratchPrizes(getHostActivity(), Integer.parseInt(type), new ObjectResponseHandler<MyScratchPrizeResponse>(MyScratchPrizeResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // The refresh indicator is hidden when the request begins, and onAfter hides the
                // loading indicator.
                hideRefresh();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideLoading2();
            }

            @Override
            public void onParsed(MyScratchPrizeResponse response) {
                if (response != null) {
                    if ("ok".equals(response.status)) {
                        // An "ok" answer with null data leaves the list as it is; nothing marks it
                        // empty or finished.
                        if (response.data!=null) {
                            onDataLoaded(response.data);
                        }
                    } else if ("no".equals(response.status)) {
                        // A "no" answer only shows the server's message; unlike onError, it does
                        // not mark the list as finished.
                        ToastUtils.showToast(getHostActivity(), response.message);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // An error is handled as the end of the list.
                showNoMore();
            }
        });
    }
}
