/*
 * Shows on-demand video categories in a three-column grid, loading them through the presenter and
 * opening a category on tap. loadData and loadMore hand off to the presenter, which answers
 * through showVodList or showEmptyView. showVodList flattens each category into an optional header
 * entry followed by one entry per subcategory before passing the list to onDataLoaded. The
 * presenter must be set through setUiCallback before either load method runs.
 */
package com.belvenix.fragment.media;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.VodAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.VodResponse;
import com.belvenix.entity.VodResponse.DataBean.ProgramBean;
import com.belvenix.contract.VodListPresenter;
import com.belvenix.contract.VodListView;
import com.belvenix.presenter.FollowPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.StringUtils;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class VodListFragment extends BaseRecyclerFragment<ProgramBean> implements
        BaseQuickAdapter.OnItemClickListener, VodListView {

    private VodListPresenter presenter;

    @Override
    public void setUiCallback(Object object) {
        setPresenter((VodListPresenter) object);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 首次加载只有 loadData，由基类在首次显示时调用
        setAutoLoad(true);
        adapter = new VodAdapter(R.layout.item_video_gv, R.layout.item_vod_header, getAttachedActivity());
        adapter.setOnItemClickListener(this);
        // 5 dp of horizontal padding on the list, converted for the current screen density.
        int padding = DensityUtils.dp2px(getContext(), 5.0F);
        recyclerView.setPadding(padding, 0, padding, 0);
        bindAdapter();
        final View headView = LayoutInflater.from(getAttachedActivity()).inflate(R.layout.layout_search_view, recyclerView, false);
        // The search header is attached only when type is 1; with type set to 0 the default branch
        // runs and the inflated view is never added.
        int type = 0;
        switch (type) {
            case 1:
                adapter.addHeaderView(headView);
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openVodSearch(getAttachedActivity());
                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void loadData() {
        presenter.loadVodList();
    }

    @Override
    public void loadMore() {
        presenter.loadMoreVod();
    }

    @Override
    public Presenter createPresenter() {
        return new FollowPresenter(this, getAttachedActivity());
    }

    @Override
    public void showVodList(VodResponse vodResponse) {
        // A missing response or data body ends paging through showNoMore instead of showing an
        // empty list.
        if (vodResponse == null || vodResponse.data == null) {
            showNoMore();
            return;
        }
        List<ProgramBean> list = new ArrayList<>();
        List<ProgramBean> program = vodResponse.data.program;
        // For example, a category named News with two subcategories becomes three entries: a
        // header made from the name, then the two children. A category with an empty name
        // contributes only its children.
        for (ProgramBean programBean : program) {
            if (!StringUtils.isEmpty(programBean.catname)) {
                list.add(new ProgramBean(true, programBean.catname));
            }
            List<ProgramBean.SubCat> children = programBean.subcategory;
            for (ProgramBean.SubCat child : children) {
                list.add(new ProgramBean(child));
            }
        }

        onDataLoaded(list);
    }


    @Override
    public void showEmptyView() {
        // Only the loading indicator is hidden; no separate empty view is shown.
        hideLoading2();
    }

    public void setPresenter(VodListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the flattened list built by showVodList, so it may point at a header
        // entry.
        ProgramBean programBean = getData().get(position);
        ProgramBean.SubCat subCat = programBean.t;
        // Only entries holding a subcategory with a non-empty catid respond. videotype 2 opens a
        // service page from the subcategory's url; any other value opens the category's video list
        // by catid.
        if (subCat != null && !StringUtils.isEmpty(subCat.catid)) {
            switch(subCat.videotype){
                case 2:
                    ActivityLauncher.openService(getAttachedActivity(),subCat.url,subCat.catname);
                    break;
                default:
                    ActivityLauncher.openVodList(getAttachedActivity(), subCat.catid, subCat.catname);

            }

        }
    }
}
