/*
 * Shows a coupon home screen: a grid of coupon categories as the list header, above a paged list
 * of coupons. Each onVisible call requests the categories first, and that request's onAfter calls
 * loadData, so the list page is fetched only after the header request finishes. The header view,
 * grid and grid adapter are built once in initViews, and they are attached as the list header only
 * when a header response holds at least one category. Tapping a category opens the category list
 * with type "0", and tapping a coupon opens its detail. A RefreshListEvent on the event bus
 * reloads the current list page.
 */
package com.belvenix.fragment.hudong;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.CouponHeaderResponse;
import com.belvenix.entity.CouponListResponse;
import com.belvenix.entity.event.RefreshListEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.gridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 铜板兑换
 */
public class CouponFragment extends BaseRecyclerFragment<CouponListResponse.DataEntity> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * headerView is inflated once and reused for every header response. headerData is created on
     * first use and holds the last non-empty category list.
     */
    private View headerView;
    private List<CouponHeaderResponse.DataEntity> headerData;
    private SimpleListAdapter<CouponHeaderResponse.DataEntity> headerAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        // Registering here lets onMessageRefreshList receive RefreshListEvent posts.
        registerEventBus();
        // The view is inflated against the RecyclerView without attaching to it, so it gets list
        // layout params but joins the list only through setHeaderView.
        headerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.activity_coupon_gridview, recyclerView, false);
        NoScrollGridView gridview = (NoScrollGridView) headerView.findViewById(R.id.gridview);
        // The logo has its own click listener in addition to the grid's item listener. Both open
        // the same category list with type "0".
        headerAdapter = new SimpleListAdapter<CouponHeaderResponse.DataEntity>(getHostActivity(), R.layout.item_coupon_header) {
            @Override
            protected void convert(AdapterHelper helper, final CouponHeaderResponse.DataEntity item) {
                helper
                        .setText(R.id.textTitle, item.category_name)
                        .loadImage(CouponFragment.this.getFragment(), R.id.imageViewIcon, item.category_logo);

                helper.setOnClickListener(R.id.imageViewIcon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openCouponTypeList(getHostActivity(), item.cid,"0", item.category_name);
                    }
                });
            }
        };

        // Each row shows the coupon image, name, stock and credit, and the end marker is shown
        // only when isok is exactly "0".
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

                // Both branches set visibility because recycled holders keep the previous item's
                // state.
                if ("0".equals(item.isok)) {     //0禁止兑换
                    handler.setVisible(R.id.imageViewEnd, true);
                } else {
                    handler.setVisible(R.id.imageViewEnd, false);
                }
            }
        };

        gridview.setAdapter(headerAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map straight onto headerAdapter, because the grid has no header
                // of its own.
                ActivityLauncher.openCouponTypeList(getHostActivity(), headerAdapter.getItem(position).cid,"0", headerAdapter.getItem(position).category_name);
            }
        });
        bindAdapter();
        adapter.setOnItemClickListener(this);
        setLoadMoreListener();    //设置加载更多

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Only the categories are requested here. The list load follows from the header callback's
        // onAfter.
        loadCouponHeaders();    //加载头数据
    }

    @Override
    public void loadData() {
        loadCouponPage();
    }


    public void loadCouponPage() {
        // This requests the current page without a category or keyword.
        ApiClient.loadCouponListByType(getHostActivity(), page, new ObjectResponseHandler<CouponListResponse>(CouponListResponse.class) {
            @Override
            public void onParsed(CouponListResponse couponListResponse) {
                // A null response or null status still calls onDataLoaded with an empty list, so
                // the list leaves its loading state.
                if (couponListResponse == null || couponListResponse.status == null) {
                    onDataLoaded(new ArrayList<CouponListResponse.DataEntity>());
                    return;
                }

                if ("ok".equals(couponListResponse.status)) {
                    if (couponListResponse.data != null) {
                        onDataLoaded(couponListResponse.data);
                    }else{
                        onDataLoaded(new ArrayList<CouponListResponse.DataEntity>());
                    }
                } else if ("no".equals(couponListResponse.status)) { //如果没有结果
                    ToastUtils.show(getHostActivity(), couponListResponse.message);
                    onDataLoaded(new ArrayList<CouponListResponse.DataEntity>());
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

    public void loadCouponHeaders() {
        ApiClient.loadCouponHeader(getHostActivity(), new ObjectResponseHandler<CouponHeaderResponse>(CouponHeaderResponse.class) {
            @Override
            public void onParsed(CouponHeaderResponse response) {
                // A null or empty category list leaves the header as it was, and if it was never
                // attached it stays off the list.
                if (response != null && "ok".equals(response.status)) {
                    if (response.data != null && response.data.size() > 0) {
                        adapter.setHeaderView(headerView);

                        if (headerData == null) {
                            headerData = new ArrayList<CouponHeaderResponse.DataEntity>();
                        }
                        // Clearing before addAll replaces the categories instead of appending
                        // them. For example, 4 categories loaded on two visits stay 4.
                        headerData.clear();

                        headerData.addAll(response.data);

                        // headerAdapter is cleared and refilled from headerData, then notified so
                        // the grid redraws.
                        headerAdapter.clear();
                        headerAdapter.addAll(headerData);
                        headerAdapter.notifyDataSetChanged();
                    }
                } else if (response != null && "no".equals(response.status)) {
                    ToastUtils.show(getHostActivity(), response.message);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // This chains the list load after the header request. loadData requests the
                // current page.
                loadData();
            }

        });

    }


    /**
     * 数据请求
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshList(RefreshListEvent event) {
        // This runs on the main thread and reloads the current page number without resetting page
        // to 1.
        loadCouponPage();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view,int position) {
        CouponListResponse.DataEntity dataEntity = this.adapter.getItem(position); //获取list中的某条数据

        // A null item opens nothing.
        if (dataEntity != null) {
            ActivityLauncher.openCouponDetail(getHostActivity(),dataEntity.id);
        }

    }

}
