/*
 * Shows a paged grid of host entries loaded through ApiClient.loadHostList. page starts at 1; the
 * scroll listener asks for the next page when the grid comes to rest on its last position, while
 * the loading flag blocks overlapping requests. Each successful response is appended to the
 * adapter. A footer view stays visible until the last page (page reaches info.num) or an empty
 * page arrives. Tapping an item opens the common screen with that entry's title and fid.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.config.ScreenSize;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.CompereInfoResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.gridview.GridViewWithHeaderAndFooter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CompereActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * The page number sent to the server, starting at 1. It is incremented before each follow-up
     * request, not after the response.
     */
    private int page = 1;
    /**
     * Set to true when a follow-up request starts and cleared as soon as any parsed response
     * arrives, so a later scroll can retry.
     */
    private boolean loading;
    /**
     * The last response with status "ok". Its info.num is read as the total page count that limits
     * paging.
     */
    private CompereInfoResponse compereInfo;
    private SimpleListAdapter<CompereInfoResponse.CompereData_V1> adapter;

    @Bind(R.id.gridViewCompere)
    GridViewWithHeaderAndFooter gridViewCompere;
    /**
     * Footer shown while more pages may follow. It is created in initViews and removed or re-added
     * as paging proceeds.
     */
    private View footerView;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            CompereInfoResponse.CompereData_V1 item = adapter.getItem(position);
            // The tapped entry's title and fid are passed on to the common screen.
            ActivityLauncher.openCommonWithFid(CompereActivity.this, item.title, item.fid);
            NBSEventTraceEngine.onItemClickExit();
        }
    };
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires only when scrolling stops while the final position is visible, not during a
            // fling.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                // Example: with info.num = 3 and page = 3, no request is made. With page = 2 it
                // becomes 3 and the request goes out.
                if (!loading && compereInfo != null && compereInfo.info != null && page < compereInfo.info.num) {
                    page++;
                    loading = true;
                    // The footer may have been removed by an earlier response, so it is added back
                    // only when the grid has none.
                    if (gridViewCompere.getFooterViewCount() == 0) {
                        gridViewCompere.addFooterView(footerView, null, false);
                    }
                    loadPage();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compere_v1;
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests page 1. The callback uses adapter and gridViewCompere, so both must exist by
        // the time the response arrives.
        loadPage();
    }

    @Override public void initViews() {
        loading = false;
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_pager_footer, null);
        setTitleText("主持人名记者");

        adapter = new SimpleListAdapter<CompereInfoResponse.CompereData_V1>(this, R.layout.item_compere_list) {
            @Override
            protected void convert(AdapterHelper helper, CompereInfoResponse.CompereData_V1 item) {
                helper.loadImage(CompereActivity.this, R.id.imageViewpic, item.image_url);
                ImageView view = helper.getView(R.id.imageViewpic);
                // Square side in pixels: (screen width - 30dp) / 2. For example, a width of 1080
                // px at density 3 (30dp = 90 px) gives (1080 - 90) / 2 = 495 px.
                int widthHeight = (ScreenSize.width - DensityUtils.dip2px(CompereActivity.this, 30.0F)) / 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
                view.setLayoutParams(params);
                helper.setText(R.id.textViewName, item.title);
            }
        };

        // Looks up and assigns the grid directly here, so the field is set even without the
        // binder.
        gridViewCompere = (GridViewWithHeaderAndFooter) findViewById(R.id.gridViewCompere);
        // The footer is added before setAdapter and passed false for selectable, so taps on it are
        // not treated as item clicks.
        gridViewCompere.addFooterView(footerView, null, false);
        gridViewCompere.setAdapter(adapter);
        gridViewCompere.setOnItemClickListener(itemClickListener);
        gridViewCompere.setOnScrollListener(scrollListener);
    }

    /**
     * Sends whatever page currently holds; the callers set page before calling.
     */
    private void loadPage() {
        ApiClient.loadHostList(CompereActivity.this, page,
                new ObjectResponseHandler<CompereInfoResponse>(CompereInfoResponse.class) {

                    @Override
                    public void onParsed(CompereInfoResponse response) {
                        super.onParsed(response);

                        // Cleared before the status check, so an error response still lets the
                        // next scroll try again.
                        loading = false;
                        if (response != null && "ok".equals(response.status)) {
                            compereInfo = response;
                            if (response.data != null && response.data.size() > 0) {
                                // Example: with info.num = 2, the response for page 2 removes the
                                // footer while its items are still added.
                                if (page >= response.info.num) {
                                    gridViewCompere.removeFooterView(footerView);
                                }
                                adapter.addAll(response.data);
                            } else {
                                // An "ok" response with no items is taken as the end of the list,
                                // and only the footer is removed.
                                gridViewCompere.removeFooterView(footerView);
                            }
                        } else if (response != null && "no".equals(response.status)) {
                            // A status of "no" shows the server message. Any other status, or a
                            // null response, is ignored without notice.
                            ToastUtils.show(CompereActivity.this, response.message);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
