/*
 * Shows a paged list of coupons, filled either from one category or from a keyword search
 * depending on the type argument: "1" means search, and any other number means category.
 * newInstance stores cid, type and title in the arguments Bundle, and initViews copies them into
 * fields and builds the row adapter. Each visible event calls loadData, which sends the request to
 * searchList or loadCategoryPage with the current page, and both pass their rows to onDataLoaded.
 * search() only stores the keyword and resets page, so the results come from the next loadData
 * call. Tapping a row opens that coupon's detail by its id.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.CouponListResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.util.ArrayList;

/**
 * 铜板兑换
 */
public class CouponCategoryFragment extends BaseRecyclerFragment<CouponListResponse.DataEntity> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * These fields stay null until initViews copies them from the arguments. keyword is set only
     * by search(), so searchList sends nothing until search() has been given non-empty text.
     */
    public String cid;
    public String type;
    public String title;
    public String keyword;

    /**
     * type must be an integer string such as "0" or "1". initViews and loadData pass it to
     * Integer.parseInt, which throws NumberFormatException for anything else.
     */
    public static CouponCategoryFragment newInstance(String cid,String  type,String title) {
        CouponCategoryFragment f = new CouponCategoryFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putString("type", type);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initViews() {
        super.initViews();

        cid = getArguments().getString("cid");
        type  = getArguments().getString("type");
        title  = getArguments().getString("title");

        // Each row shows the coupon image, name, stock and credit. The end marker is shown only
        // when isok is exactly "0", and a null isok hides it.
        adapter = new BaseQuickAdapter<CouponListResponse.DataEntity, QuickAdapterHelper>(R.layout.item_coupon) {
            @Override
            protected void convert(QuickAdapterHelper holder, CouponListResponse.DataEntity item) {
                convertItem(holder, item);
            }

            protected void convertItem(QuickAdapterHelper handler, CouponListResponse.DataEntity item) {
                handler
                        .loadImage(getFragment(), R.id.imageViewpic, item.imgurl)
                        .setText(R.id.textViewName, item.name)
                        .setText(R.id.textViewStock, item.stock)
                        .setText(R.id.textViewScore, item.credit);

                // Both branches set visibility because recycled holders keep whatever state the
                // previous item left on them.
                if ("0".equals(item.isok)) {     //0禁止兑换
                    handler.setVisible(R.id.imageViewEnd, true);
                } else {
                    handler.setVisible(R.id.imageViewEnd, false);
                }
            }
        };

        bindAdapter();
        setLoadMoreListener();    //设置加载更多

        adapter.setOnItemClickListener(this);

        // With type "1" the empty list shows the search text, and with "0" it shows the default
        // text. A null type throws here, although loadData skips null or empty types.
        if(Integer.parseInt(type) == 1){
            setEmptyText(getString(R.string.empty_search));
        }else{
            setEmptyText(getString(R.string.empty_default_list));
        }


    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible it requests the current page again.
        loadData();
    }

    /**
     * text must not be null, because text.equals would throw. An empty string clears the rows and
     * repaints at once. Any other text only stores the keyword and rewinds page to 1, and the
     * request waits for loadData.
     */
    public void search(String text) {
        keyword = text;
        if(text.equals("")){
            getData().clear();
            adapter.notifyDataSetChanged();
        }else{
            page = 1;
        }
    }

    @Override
    public void loadData() {
        // An empty or null type makes loadData do nothing. For type "1" the loading view is hidden
        // and pull-to-refresh is turned off before searching.
        if (!TextUtils.isEmpty(type)) {
            if(Integer.parseInt(type) == 1){
                setLoadingVisible(false);
                setRefreshEnabled(false); //不可以下拉刷新
                searchList();
            }else{
                loadCategoryPage();
            }
        }
    }


    public void loadCategoryPage() {
        // Nothing is requested unless both cid and title are non-empty, because both are sent with
        // the request.
        if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(title)) {
            ApiClient.loadCouponList(getHostActivity(), cid, Integer.parseInt(type), page, title, new ObjectResponseHandler<CouponListResponse>(CouponListResponse.class) {
                @Override
                public void onParsed(CouponListResponse response) {
                    // The isAdded check keeps a late response from touching the views after the
                    // fragment is detached. Status "ok" with null data passes an empty list.
                    // Status "no" only shows the message and does not call onDataLoaded. Any other
                    // status is ignored.
                    if (isAdded()) {
                        if (response != null && "ok".equals(response.status)) {
                            if (response.data != null) {
                                onDataLoaded(response.data);
                            }else{
                                onDataLoaded(new ArrayList<CouponListResponse.DataEntity>());
                            }
                        } else if (response != null && "no".equals(response.status)) {
                            ToastUtils.show(getHostActivity(), response.message);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // A network error ends paging, so no more load-more requests follow.
                    showNoMore();
                }

                @Override
                public void onAfter() {
                    // Hiding the loading state sits in onAfter rather than in onParsed, so it does
                    // not depend on which status branch ran.
                    hideLoading2();
                }

            });
        }
    }


    public void searchList() {
        // This is skipped while keyword is null or empty.
        if (!TextUtils.isEmpty(keyword)) {
            ApiClient.loadCouponListPaged(getHostActivity(),keyword,page, new ObjectResponseHandler<CouponListResponse>(CouponListResponse.class) {
                @Override
                public void onParsed(CouponListResponse response) {
                    if (isAdded()) {
                        // Unlike the category path, any status other than "ok" ends paging instead
                        // of showing a message.
                        if (response == null || !"ok".equals(response.status)) {
                            showNoMore();
                            return;
                        }

                        if (response.data != null) {
                            onDataLoaded(response.data);
                        }else{
                            onDataLoaded(new ArrayList<CouponListResponse.DataEntity>());
                        }

                    }
                }

                @Override
                public void onError(String error) {
                    showNoMore();
                }

                @Override
                public void onAfter() {
                    hideLoading2();
                }
            });
        }
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view,int position) {
        // Positions at or past the loaded row count are ignored. For example, with 10 rows
        // position 10 opens nothing.
        if (position < getData().size()) {
            CouponListResponse.DataEntity dataEntity = this.adapter.getItem(position); //获取list中的某条数据
            if (dataEntity != null) {
                ActivityLauncher.openCouponDetail(getHostActivity(),dataEntity.id);
            }
        }

    }

}
