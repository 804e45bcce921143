/*
 * Shows a paged list of user-submitted items inside the inherited recycler fragment. initViews
 * builds a quick adapter over item_news_normal, then binds it and registers the load-more
 * listener. Each time the fragment becomes visible, loadData calls requestPage, which asks
 * ApiClient for the page held in the inherited page field and passes non-empty results to
 * onDataLoaded. A failed request shows the no-more state, and onAfter hides the loading indicator.
 */
package com.belvenix.fragment.hudong.ugc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.UGCListResponse;
import com.belvenix.util.DebugLog;
import com.belvenix.util.Logger;
import com.belvenix.util.callback.ObjectResponseHandler;

/**
 * Shows user-submitted items as a paged list; every page request goes through requestPage.
 */
public class UgcListFragment extends BaseRecyclerFragment<UGCListResponse.DataBean> {
    @Override
    protected void initViews() {
        super.initViews();
        // The inherited adapter field is assigned here, before bindAdapter and setLoadMoreListener
        // are called further down.
        adapter = new BaseQuickAdapter<UGCListResponse.DataBean,QuickAdapterHelper>(R.layout.item_news_normal){

            @Override
            protected void convert(QuickAdapterHelper holder, UGCListResponse.DataBean data) {
                bindItem(holder, data);
            }

            protected void bindItem(QuickAdapterHelper helper, final UGCListResponse.DataBean bean) {
                // Title and publishtime are trimmed before they are shown; a missing one is shown
                // as empty.
                helper.loadImage(getImageContext(), R.id.item_iv_cover, bean.photo)
                        .setText(R.id.item_tv_title, bean.title == null ? "" : bean.title.trim())
                        .setText(R.id.item_tv_time, bean.publishtime == null ? "" : bean.publishtime.trim());
            }
        }
        ;
        bindAdapter();
        setLoadMoreListener();
    }

    /**
     * 默认加载数据
     */
    @Override
    public void onVisible() {
        super.onVisible();
        // Because loading is tied to visibility, the current page is requested again every time
        // the fragment becomes visible.
        loadData();
    }

    @Override
    public void loadData() {
        requestPage();
    }

    public void requestPage() {
        ApiClient.loadUgcList(getHostActivity(), page, new ObjectResponseHandler<UGCListResponse>(UGCListResponse.class) {
            @Override
            public void onParsed(UGCListResponse result) {
                // A null response or one without a status is only logged, so nothing is added to
                // the list and the no-more state is not shown.
                if(result == null || result.status == null){
                    Logger.logInfo(DebugLog.getTag()+",result="+result);
                    return;
                }
                // A null or empty data list is ignored, so onDataLoaded never receives zero items.
                if(result.data != null && result.data.size()>0){
                    onDataLoaded(result.data);
                }

            }
            @Override
            public void onError(String error){
                // An error is shown as the end of the list rather than as a message.
                showNoMore();
            }
            @Override
            public void onAfter(){
                hideLoading2();
            }
        });

    }

}
