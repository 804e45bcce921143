/*
 * Lists the activities the user has joined, loaded through a JoinPresenter set via setUiCallback,
 * with no load-more listener registered. Each row shows the subject, a start time formatted from a
 * seconds timestamp, and an image. The request is sent from initViews as soon as the adapter is
 * bound. Tapping a row opens the join detail with that row's Id and image URL.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.JoinPresenter;
import com.belvenix.contract.JoinView;
import com.belvenix.entity.JoinResponse;
import com.belvenix.presenter.ExitPresenter;
import com.belvenix.util.ActivityLauncher;
import com.liuguangqiang.android.mvp.Presenter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class JoinListFragment extends BaseRecyclerFragment<JoinResponse.JoinData> implements BaseQuickAdapter.OnItemClickListener, JoinView {

    /**
     * Must be attached through setUiCallback before initViews runs, because initViews calls
     * loadData, which dereferences it.
     */
    private JoinPresenter callback;


    @Override
    public void setUiCallback(Object ui) {
        setCallback((JoinPresenter) ui);
    }

    private SimpleDateFormat dateFormat;

    @Override
    protected void initViews() {
        super.initViews();
        // Built once per view setup and shared by every row bind; the pattern keeps only minutes,
        // not seconds.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        adapter = new BaseQuickAdapter<JoinResponse.JoinData, QuickAdapterHelper>(R.layout.join_listitem) {

            @Override
            protected void convert(QuickAdapterHelper helper, JoinResponse.JoinData item) {
                convertItem(helper, item);
            }

            protected void convertItem(QuickAdapterHelper helper, JoinResponse.JoinData item) {
                helper.setText(R.id.textViewName, item.Subject);
                // Appending "000" turns a seconds value into milliseconds as text, e.g. 1500
                // becomes 1500000 ms. StartTime must print as plain digits, or Long.valueOf throws
                // NumberFormatException.
                helper.setText(R.id.textViewTime, dateFormat.format(Long.valueOf(item.StartTime+"000")));
                helper.loadImage(getHostContext(), R.id.imageViewpic, item.ImgUrl);
            }
        };
        bindAdapter();
        adapter.setOnItemClickListener(this);
        // The request is sent before setEmptyText, so the empty text is set only after loading has
        // started.
        loadData();
        setEmptyText(getString(R.string.empty_activity));
    }


    @Override
    public void loadData() {
        callback.loadJoin();
    }

    @Override
    public Presenter createPresenter() {
        return new ExitPresenter(getHostActivity(), this);
    }

    public void setCallback(JoinPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void showJoinResult(JoinResponse response) {
        // Only the data list is checked for null, not the response itself; a null list ends the
        // list.
        if (response.data != null) {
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
        // A load error only hides the loading indicator, while showEmptyView marks the list as
        // having no more pages.
        hideLoading2();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinResponse.JoinData item = this.adapter.getItem(position);
        if (item != null) {
            ActivityLauncher.openJoinDetail(getHostActivity(), item.Id, item.ImgUrl);
        }
    }
}
