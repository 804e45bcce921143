/*
 * Shows the user's show categories as a four-column grid with no item decoration and no
 * pull-to-refresh, loaded through a MyShowPresenter set via setUiCallback. Each cell shows an
 * icon, a name and a "+N" badge for today's posts. The whole list comes from loadMyShows, called
 * on lazy load and on loadData, and no load-more listener is set. Tapping a cell opens that
 * category's show list.
 */
package com.belvenix.fragment.hudong;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.MyShowPresenter;
import com.belvenix.contract.MyShowView;
import com.belvenix.entity.MyShowResponse;
import com.belvenix.presenter.ContextRefreshPresenter;
import com.belvenix.util.ActivityLauncher;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.ArrayList;

public class MyShowCategoryFragment  extends BaseRecyclerFragment<MyShowResponse.MyShowsData> implements BaseQuickAdapter.OnItemClickListener, MyShowView {

    private MyShowPresenter callback;


    @Override
    public void setUiCallback(Object ui) {
        setCallback((MyShowPresenter) ui);
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new BaseQuickAdapter<MyShowResponse.MyShowsData, QuickAdapterHelper>(R.layout.item_myshow_category) {

            @Override
            protected void convert(QuickAdapterHelper helper, MyShowResponse.MyShowsData item) {
                convertItem(helper, item);
            }

            protected void convertItem(QuickAdapterHelper helper, MyShowResponse.MyShowsData item) {
                helper.loadImage(getHostContext(), R.id.imageViewDemand1, item.icon);
                helper.setText(R.id.textViewDemand1, item.name);
                // The badge text is always set, but it is visible only when todayposts is
                // positive, e.g. 3 shows "+3" while 0 hides the badge.
                helper.setText(R.id.textViewNum1, "+" + item.todayposts).setVisible(R.id.textViewNum1, item.todayposts > 0);
            }
        };
        bindAdapter();
        // With refresh off, reloads come only from onLazyLoad or from explicit loadData calls.
        setRefreshEnabled(false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Calls the presenter directly; this is the same request loadData makes.
        callback.loadMyShows();
    }

    @Override
    public void loadData() {
        callback.loadMyShows();
    }

    @Override
    public Presenter createPresenter() {
        return new ContextRefreshPresenter(this, getHostActivity());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four cells per row.
        return new GridLayoutManager(getContext(), 4);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void showMyShows(MyShowResponse response) {
        // A null response or any status other than "ok" is loaded as an empty list rather than
        // left unhandled.
        if (response != null && "ok".equals(response.status)) {
            onDataLoaded(response.data);
        } else {
            onDataLoaded(new ArrayList());
        }
    }


    @Override
    public void showEmptyView() {
        hideRefresh();
    }

    @Override
    public void showLoadError() {
        hideLoading2();
    }

    @Override
    public void hideLoading() {
        // hideLoading is overridden so that ending a load marks the list as having no more pages,
        // which suits a list with no paging.
        showNoMore();
    }


    public void setCallback(MyShowPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyShowResponse.MyShowsData item = this.adapter.getItem(position);
        if (item != null) {
            // The category's fid and name choose the list to open; the last argument is always 0
            // here.
            ActivityLauncher.openMyShowList(getHostActivity(), item.fid, item.name, 0);
        }
    }
}
