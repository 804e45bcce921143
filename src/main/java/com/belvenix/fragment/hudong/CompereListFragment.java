/*
 * Shows a paged list of entries, each with a title and an image, and opens the tapped entry's link
 * through the browser launcher. loadData asks the presenter for the base class's current page. The
 * view callbacks showSysMessages, showEmptyView and showLoadError hand rows, end-of-list and error
 * states back to the base list.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.SysMsgPresenter;
import com.belvenix.contract.SysMsgView;
import com.belvenix.entity.SysMSGResponse;
import com.belvenix.presenter.PhotoPickPresenter;
import com.belvenix.util.ActivityLauncher;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.ArrayList;

public class CompereListFragment extends BaseRecyclerFragment<SysMSGResponse.CompereData> implements
        BaseQuickAdapter.OnItemClickListener, SysMsgView {
    /**
     * Assigned only through setUiCallback or setPresenter; loadData dereferences it, so one of
     * them must run before the first load.
     */
    private SysMsgPresenter presenter;

    @Override
    public void setUiCallback(Object presenter) {
        setPresenter((SysMsgPresenter) presenter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each row uses compere_list_item: the title goes to the name text, and img is loaded into
        // the picture view with the host context.
        adapter = new BaseQuickAdapter<SysMSGResponse.CompereData, QuickAdapterHelper>(R.layout.compere_list_item) {
            @Override
            protected void convert(QuickAdapterHelper helper, SysMSGResponse.CompereData compereData) {
                bindItem(helper, compereData);
            }

            protected void bindItem(QuickAdapterHelper helper, final SysMSGResponse.CompereData data) {
                helper.setText(R.id.textViewName, data.title);
                helper.loadImage(getHostContext(),R.id.imageViewpic,data.img);
            }
        };
        bindAdapter();
        adapter.setOnItemClickListener(this);
        setLoadMoreListener();
        setEmptyText(getString(R.string.empty_sys_msg));
    }

    @Override
    public void reload() {
        // The base reload runs first, so any paging state it changes is in place when loadData
        // reads page.
        super.reload();
        loadData();
    }

    @Override
    public void loadData() {
        presenter.loadSysMessages(page);
    }

    @Override
    public Presenter createPresenter() {
        return new PhotoPickPresenter(this, getHostActivity());
    }


    @Override
    public void showSysMessages(SysMSGResponse response) {
        // A null response or a null data list becomes an empty list, so onDataLoaded is always
        // called and never receives null.
        if (response != null && response.data != null) {
            onDataLoaded(response.data);
        } else {
            onDataLoaded(new ArrayList<SysMSGResponse.CompereData>());
        }
    }

    @Override
    public void showEmptyView() {
        showNoMore();
    }

    @Override
    public void showLoadError() {
        hideLoading2();
    }

    public void setPresenter(SysMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // getItem returns null for a position outside the data, and then nothing opens; otherwise
        // a fixed title, the item's img and its link_content go to the browser launcher.
        SysMSGResponse.CompereData data = adapter.getItem(position);
        if (data!=null){
            ActivityLauncher.openBrowserNewTask(getHostActivity(),  "活动公告", data.img,data.link_content);
        }
    }
}
