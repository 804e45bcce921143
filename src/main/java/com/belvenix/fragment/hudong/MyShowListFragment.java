/*
 * Shows a paged list of shows for one forum id and list type passed to newInstance, requested
 * through a MyShowListPresenter attached via setUiCallback. Each row shows the subject, time,
 * display name, like and comment counts, and an image. The first page loads in onLazyLoad, and
 * loadData sends listType, page and fid on every call. Tapping a row opens the show detail with
 * the row's fields and the same nickname-or-username rule the row uses.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.MyShowListPresenter;
import com.belvenix.contract.MyShowListView;
import com.belvenix.entity.MyShowListResponse;
import com.belvenix.presenter.ContextCountPresenter;
import com.belvenix.util.ActivityLauncher;
import com.liuguangqiang.android.mvp.Presenter;

public class MyShowListFragment extends BaseRecyclerFragment<MyShowListResponse.MyShowListData> implements BaseQuickAdapter.OnItemClickListener, MyShowListView {

    /**
     * Read from the "listtype" argument; Bundle.getInt returns 0 when the key is absent.
     */
    private int listType;
    private String fid;
    /**
     * Attached by setUiCallback; loadData dereferences it, so it must be set before onLazyLoad
     * runs.
     */
    private MyShowListPresenter callback;


    @Override
    public void setUiCallback(Object ui) {
        setCallback((MyShowListPresenter)ui);
    }


    public static MyShowListFragment newInstance(String fid, int listType) {
        MyShowListFragment fragment = new MyShowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt("listtype", listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        // getArguments() must be non-null, which holds when the fragment is built with
        // newInstance.
        fid = bundle.getString("fid");
        listType = bundle.getInt("listtype");
        adapter = new BaseQuickAdapter<MyShowListResponse.MyShowListData, QuickAdapterHelper>(R.layout.myshowlist_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, MyShowListResponse.MyShowListData item) {
                convertItem(helper, item);
            }

            protected void convertItem(QuickAdapterHelper helper, MyShowListResponse.MyShowListData item) {
                helper.setText(R.id.textViewTitle, item.subject)
                        .setText(R.id.textViewTime, item.dateline);
                if (item.nickname != null) {
                    helper.setText(R.id.textViewName, item.nickname);
                } else {
                    helper.setText(R.id.textViewName, item.username);
                }
                // Concatenating with "" turns the counts into text, so the CharSequence overload
                // of setText is used; a bare int would be read as a string resource id.
                helper.setText(R.id.textViewLikeCount, "" + item.likecount)
                        .setText(R.id.textViewCommentCount, "" + item.commentcount);
                helper.loadImage(getHostActivity(), R.id.imageViewPic, item.image);
            }
        };
        bindAdapter();
        setLoadMoreListener();
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void loadData() {
        callback.loadShowList(listType, page, fid);
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }

    @Override
    public Presenter createPresenter() {
        return new ContextCountPresenter(this, getHostActivity());
    }

    @Override
    public void showShowList(MyShowListResponse response) {
        // A null response or a null data list ends the list instead of loading an empty page.
        if (response != null && response.data != null) {
            onDataLoaded(response.data);
        } else {
            showNoMore();
        }

    }

    @Override
    public void showEmptyView() {
        showNoMore();
    }

    @Override
    public void showLoadError() {
        // Errors only hide the loading indicator, while showRetry hides the refresh indicator
        // instead.
        hideLoading2();
    }

    @Override
    public void showRetry() {
        hideRefresh();
    }


    public void setCallback(MyShowListPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyShowListResponse.MyShowListData item = this.adapter.getItem(position);

        if (item != null) {
            // Same fallback as the row, so the detail screen gets the name the user saw.
            String name = (item.nickname != null) ? item.nickname : item.username;
            ActivityLauncher.openMyShowDetail(getHostActivity(), item.tid, item.fid, item.message, item.subject, item.dateline, item.video, item.image, item.uid, item.headerimg, item.likecount, item.commentcount, name);
        }
    }
}
