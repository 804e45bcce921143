/*
 * Shows the prize list of a shake event for a category given from outside through setCategoryId.
 * The request runs each time the fragment becomes visible and whenever loadData is called, but
 * only while categoryId is not null. A response with status "ok" loads its prize list, and status
 * "no" loads an empty list. An error ends paging.
 */
package com.belvenix.fragment.hudong;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.LiveShakeResponse;
import com.belvenix.entity.LiveShakeResponse.DataBean.PrizeListBean;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.util.ArrayList;

public class LiveShakeFragment2 extends BaseRecyclerFragment<LiveShakeResponse.DataBean.PrizeListBean> {
    /**
     * Null until setCategoryId is called, and requestPrizes does nothing while it is null, so the
     * id must be set before the fragment becomes visible.
     */
    private String categoryId;

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<LiveShakeResponse.DataBean.PrizeListBean, QuickAdapterHelper>(R.layout.liveshake_list_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, LiveShakeResponse.DataBean.PrizeListBean item) {
                bindPrize(helper, item);
            }

            protected void bindPrize(QuickAdapterHelper helper, PrizeListBean item) {
                // The prize level goes into the count view, and the remaining count is prefixed
                // with "剩余:", so a num of 5 shows "剩余:5".
                helper.loadImage(getHostFragment(), R.id.imageViewPic, item.img).setText(R.id.textViewPresentNum, item.level)
                        .setText(R.id.textViewPresentName, item.prize_name).
                        setText(R.id.textViewPresentLeft, "剩余:" + item.num);
            }
        };
        bindAdapter();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadData();
    }

    @Override
    public void loadData() {
        requestPrizes();
    }

    public void requestPrizes() {
        if (categoryId != null) {
            ApiClient.claimShakePrize(getHostContext(), categoryId, new ObjectResponseHandler<LiveShakeResponse>(LiveShakeResponse.class) {

                @Override
                public void onBefore() {
                    super.onBefore();
                    hideRefresh();
                }

                @Override
                public void onParsed(LiveShakeResponse result) {
                    // Results that arrive after the fragment is detached are dropped, so no views
                    // are touched once it has left its activity.
                    if (isAdded()) {
                        if (result == null) {
                            return;
                        }
                        // Status "ok" shows the prize list, and "no" loads an empty list so that
                        // earlier prizes are cleared; any other status leaves the list unchanged.
                        if ("ok".equals(result.status)) {
                            onDataLoaded(result.data.prize_list);
                        } else if ("no".equals(result.status)) {
                            onDataLoaded(new ArrayList<PrizeListBean>());
                        }
                    }

                }

                @Override
                public void onError(String errorMsg) {
                    // A failed request ends paging, so the list stops asking for more.
                    showNoMore();
                }

                @Override
                public void onAfter() {
                    hideLoading2();
                }
            });


        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
