/*
 * Shows feedback categories as a four-column grid of image and title cells, and tapping a cell
 * opens the feedback list for its fid and title. Loading goes through a MyReplyPresenter set by
 * setUiCallback, and loadData calls its loadMyReplies. Results come back through two callbacks.
 * showFeedbackResult fills the grid from the program list of the first data entry. showMyReplies
 * switches the host activity's right icon according to newcomment. The host must be a
 * FeedbackActivity, since initViews casts to it.
 */
package com.belvenix.fragment.hudong;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.act.FeedbackActivity;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.MyReplyPresenter;
import com.belvenix.contract.MyReplyView;
import com.belvenix.entity.FeedbackResponse;
import com.belvenix.entity.MyReplyResponse;
import com.belvenix.presenter.BlockPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.liuguangqiang.android.mvp.Presenter;

public class FeedbackTabFragment extends BaseRecyclerFragment<FeedbackResponse.FeedbackData.FeedbackTabInfo>
        implements BaseQuickAdapter.OnItemClickListener,MyReplyView {

    /**
     * presenter is null until setUiCallback runs, and loadMyReplies calls it without checking.
     */
    private MyReplyPresenter presenter;

    /**
     * Any other host activity makes the cast in initViews throw ClassCastException.
     */
    private FeedbackActivity activity;

    @Override
    public void setUiCallback(Object uiCallback) {
        setPresenter((MyReplyPresenter) uiCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Pull-to-refresh is off, so the grid loads only through loadData.
        setRefreshEnabled(false);
        adapter = new BaseQuickAdapter<FeedbackResponse.FeedbackData.FeedbackTabInfo, QuickAdapterHelper>(R.layout.item_myshow_category) {
            @Override
            protected void convert(QuickAdapterHelper holder, FeedbackResponse.FeedbackData.FeedbackTabInfo item) {
                convertItem(holder, item);
            }

            protected void convertItem(QuickAdapterHelper handler, FeedbackResponse.FeedbackData.FeedbackTabInfo item) {
                // Each cell shows the category image and its title.
                handler.loadImage(getFragment(), R.id.imageViewDemand1,item.image).setText(R.id.textViewDemand1,item.title);
            }
        };
        bindAdapter();
        adapter.setOnItemClickListener(this);
        activity = (FeedbackActivity) getHostActivity();
    }


    @Override
    public void loadData() {
        loadMyReplies();
    }


    public void loadMyReplies() {
       presenter.loadMyReplies();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four columns, so for example 9 categories fill two full rows and one cell of a third.
        return new GridLayoutManager(getContext(),4);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public Presenter createPresenter() {
        return new BlockPresenter(this,getHostActivity());
    }

    @Override
    public void showFeedbackResult(FeedbackResponse response) {
        // Only the first data entry is used. A null or empty response leaves the grid unchanged.
        if(response!=null&&response.data!=null&&response.data.size()>0&&response.data.get(0)!=null){
            onDataLoaded(response.data.get(0).program);
        }
    }

    @Override
    public void showLoadError() {
        showNoMore();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showEmptyReplies() {
        hideRefresh();
    }

    @Override
    public void showMyReplies(MyReplyResponse response) {
        // newcomment "0" shows ic_user. Any other value, or null data, shows myugc_p_off. Status
        // "no" shows the message, and other statuses change nothing.
        if(response!=null&&"ok".equals(response.status)){
            if(response.data!=null&&"0".equals(response.data.newcomment)){
                activity.setRightIcon(R.drawable.ic_user);
            }else{
                activity.setRightIcon(R.drawable.myugc_p_off);
            }
        }else if(response!=null&&"no".equals(response.status)){
            ToastUtils.show(getHostActivity(), response.message);
        }

    }

    public void setPresenter(MyReplyPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedbackResponse.FeedbackData.FeedbackTabInfo tabInfo = this.adapter.getItem(position);

        // A null item opens nothing.
        if(tabInfo != null){
            ActivityLauncher.openFeedbackList(getHostActivity(),tabInfo.fid,tabInfo.title);
        }
    }
}
