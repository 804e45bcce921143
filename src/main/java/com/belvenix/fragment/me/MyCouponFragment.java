/*
 * Shows the user's coupons in a paged list, with a header row of four tabs that filter the loaded
 * coupons locally by their status text. Loading starts once the activity exists: loadCoupons
 * requests the current page, appends the results to items, then filterCoupons rebuilds the adapter
 * from items for the selected tab. A tab click only recolours the tabs, stores the new index in
 * selectedTab and refilters, with no request. Each row shows name, expiry, code and coloured
 * status, plus a QR button that opens a popup with the coupon code.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseListFragment;
import com.belvenix.entity.MyCouponListResponse;
import com.belvenix.util.TimeUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.dialog.LargeQrPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠卷
 * <p/>
 * 状态(status)：未使用、已使用、已过期。
 */
@NBSInstrumented
public class MyCouponFragment extends BaseListFragment<MyCouponListResponse.MyCouponData> implements View.OnClickListener {

    /**
     * Order matters: an index into this array is what selectedTab holds and what filterCoupons
     * switches on, 0 all, 1 used, 2 unused, 3 expired.
     */
    private int[] tabIds = new int[]{R.id.tv_all, R.id.tv_exchanged, R.id.tv_un_exchange, R.id.tv_expired};

    private View headerView;

    /**
     * Starts at 0, so the unfiltered list is shown first.
     */
    private int selectedTab = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is made here rather than in initViews because loadCoupons passes
        // getActivity(), which is set by now.
        loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Inflated with the list as parent but not attached, so it gets list layout params; it is
        // added as a header at the end of initViews.
        headerView = LayoutInflater.from(getFragmentContext()).inflate(R.layout.layout_mycoupon_header, pageableListView, false);
        // All four tabs share this fragment's onClick, which tells them apart by view ID.
        for (int id : tabIds)
            headerView.findViewById(id).setOnClickListener(MyCouponFragment.this);

        adapter = new SimpleListAdapter<MyCouponListResponse.MyCouponData>(getFragmentContext(), R.layout.item_my_coupon) {
            // end_time holds seconds as text, so appending "000" turns a value such as 1500000000
            // into 1500000000000 milliseconds before formatting.
            @Override
            protected void convert(AdapterHelper helper, final MyCouponListResponse.MyCouponData coupon) {
                // end_time 补三位后按毫秒格式化
                String endTime = TimeUtils.formatTimestamp(coupon.end_time + "000", "yyyy年MM月dd日");
                helper.setText(R.id.tv_coupon_title, coupon.name)
                        .setText(R.id.tv_coupon_valid_date, "有效期至：" + endTime)
                        .setText(R.id.tv_coupon_code, coupon.code)
                        .setText(R.id.tv_coupon_status, coupon.status)
                        .loadImage(getImageLoader(), R.id.iv_cover, coupon.imgurl);

                TextView tvStatus = helper.getView(R.id.tv_coupon_status);
                // Only unused coupons get orange; used and expired share the gray, and the test
                // compares the server's literal status text.
                if ("未使用".equals(coupon.status)) {
                    tvStatus.setTextColor(getResources().getColor(R.color.orange_color));
                } else
                    tvStatus.setTextColor(getResources().getColor(R.color.gray_middle));

                // The listener is set on every bind, so a recycled row always opens the code of
                // the coupon it currently shows.
                helper.getView(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        new LargeQrPopupWindow(getFragmentContext(), coupon.code).showAtLocation(pageableListView, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        };

        // A colour resource serves as the divider drawable; the height is in pixels.
        pageableListView.setDivider(getResources().getDrawable(R.color.main_second_bg_color));
        pageableListView.setDividerHeight(20);

        pageableListView.setFooterDividersEnabled(false);
        pageableListView.setHeaderDividersEnabled(false);

        bindAdapter();
        // The header goes in after the adapter is bound and sits above the coupon rows.
        pageableListView.addHeaderView(headerView);

    }

    @Override
    public void loadData() {
        super.loadData();

        loadCoupons();
    }

    private void loadCoupons() {
        ApiClient.loadMyCoupons(getActivity(), page, new ObjectResponseHandler<MyCouponListResponse>(MyCouponListResponse.class) {
            @Override
            public void onParsed(MyCouponListResponse couponListResponse) {
                super.onParsed(couponListResponse);

                // A null response or null status changes nothing here: no data is added and no
                // empty text is set.
                if (couponListResponse != null && couponListResponse.status != null) {
                    // Needs a case-insensitive "ok" and at least one coupon; otherwise the server
                    // message is shown, or a default text when message is null.
                    if ("ok".equalsIgnoreCase(couponListResponse.status) && couponListResponse.data != null && couponListResponse.data.size() > 0) {
                        appendData(couponListResponse.data);

                        // The adapter is rebuilt from items, so the newly added page follows the
                        // current tab.
                        filterCoupons();
                    } else {
                        setEmptyText(couponListResponse.message != null ? couponListResponse.message : "数据请求失败~");
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);

                onLoadFailed();
            }

            @Override
            public void onAfter() {
                super.onAfter();

                onLoadFinished();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Tapping the tab that is already selected only closes the trace event; no recolour or
        // refilter happens.
        if (tabIds[selectedTab] == v.getId()) {
            NBSEventTraceEngine.onClickEventExit();
        } else {
            // Highlights the tapped tab, grays the other three and records the tapped index in
            // selectedTab.
            for (int i = 0; i < tabIds.length; i++) {
                TextView tv = (TextView) headerView.findViewById(tabIds[i]);
                if (v.getId() == tabIds[i]) {
                    selectedTab = i;
                    tv.setTextColor(getResources().getColor(R.color.tab_color));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray_middle));
                }
            }

            filterCoupons();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 按选中的标签过滤优惠券(全部、已使用、未使用、已过期)
     */
    private void filterCoupons() {
        // The adapter is cleared and refilled from items, which holds every page loaded so far.
        // Example: statuses 未使用, 已使用, 未使用 with selectedTab 2 leave two rows.
        adapter.clear();

        List<MyCouponListResponse.MyCouponData> coupons = new ArrayList<>();

        // A selectedTab outside 0 to 3 leaves the adapter empty after the clear.
        switch (selectedTab) {
            case 0:
                adapter.addAll(items);
                break;
            case 1:
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).status.equals("已使用")) coupons.add(items.get(i));
                }
                adapter.addAll(coupons);
                break;
            case 2:
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).status.equals("未使用")) coupons.add(items.get(i));
                }
                adapter.addAll(coupons);
                break;
            case 3:
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).status.equals("已过期")) coupons.add(items.get(i));
                }
                adapter.addAll(coupons);
                break;
        }
    }
}
