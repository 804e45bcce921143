/*
 * Shows the user's live-event prizes for one numeric type passed to newInstance, paging through
 * ApiClient.loadMyLivePrizes directly rather than through a presenter. Each row shows the prize
 * details and a status colored by get_status. A QR icon in the row opens a LargeQrPopupWindow with
 * that prize's code, centered over the list. The first request comes from onLazyLoad, and loadData
 * routes every later request to requestPrizes. The shared ScreenSize.mode is set to 5 before each
 * request and to 10 when the fragment is destroyed.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.config.ScreenSize;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.MyLivePrizeResponse;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.dialog.LargeQrPopupWindow;

public class LivePrizeFragment extends BaseRecyclerFragment<MyLivePrizeResponse.DataBean> {

    /**
     * Prize category as decimal text, parsed with Integer.parseInt for every request.
     */
    private String type;

    public static LivePrizeFragment newInstance(String type) {
        LivePrizeFragment prizeFragment = new LivePrizeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        prizeFragment.setArguments(args);
        return prizeFragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // A missing argument leaves type null, and requestPrizes then sends no request at all.
        type = getArguments().getString("type");
        adapter = new BaseQuickAdapter<MyLivePrizeResponse.DataBean, QuickAdapterHelper>(R.layout.liveshake_prize_list_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, MyLivePrizeResponse.DataBean item) {
                convertItem(helper, item);
            }

            protected void convertItem(QuickAdapterHelper helper, MyLivePrizeResponse.DataBean item) {
                helper.loadImage(getHostContext(), R.id.imageViewPic, item.img)
                        .setText(R.id.textViewPresentFuntionName, item.task_name)//   功能名称
                        .setText(R.id.textViewPresentNum, item.level)//   数量
                        .setText(R.id.textViewPresentName, item.prize_name)//   名称
                        .setText(R.id.textViewPresentSend, item.delivery_status)//   送货方式
                        .setText(R.id.textViewTime, item.create_time)
                        .setText(R.id.textViewPresentStatus, item.get_txt);//  状态


                // get_status 为 "1" 时灰色，否则深色
                if ("1".equals(item.get_status)) {
                    helper.setTextColor(R.id.textViewPresentStatus, ContextCompat.getColor(getHostActivity(), R.color.sgraycolor));
                } else {

                    helper.setTextColor(R.id.textViewPresentStatus, ContextCompat.getColor(getHostActivity(), R.color.prize_status_0));

                }

                // convertItem runs on every bind, so this listener is replaced each time and
                // captures the item the recycled row is showing now.
                helper.getView(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LargeQrPopupWindow popupWindow = new LargeQrPopupWindow(getHostActivity(), item.code);
                        // Anchored to this fragment's RecyclerView, centered with no offset.
                        popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                    }
                });
            }
        };
        bindAdapter();
        setLoadMoreListener();
    }

    @Override
    public void loadData() {
        requestPrizes();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }

    public void requestPrizes() {
        if (!TextUtils.isEmpty(type)) {
            // A shared static value, set to 5 before every request; onDestroy sets it to 10.
            ScreenSize.mode = 5;
            // A non-empty type that isn't an integer throws NumberFormatException here, before any
            // request is sent. page is the base-class page counter.
            ApiClient.loadMyLivePrizes(getHostActivity(),Integer.parseInt(type),page, new ObjectResponseHandler<MyLivePrizeResponse>(MyLivePrizeResponse.class) {
                @Override
                public void onParsed(MyLivePrizeResponse response) {
                    // Only "ok" and "no" are acted on; a null response, a null status or any other
                    // status leaves the list unchanged here.
                    if (response != null && response.status != null) {
                        if ("ok".equals(response.status)) {
                            onDataLoaded(response.data);
                        } else if ("no".equals(response.status)) {
                            // The server's message is shown as a toast, then the list is marked as
                            // having no more pages.
                            ToastUtils.showToast(getHostActivity(), response.message);
                            showNoMore();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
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
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared mode to 10 after the base-class teardown, even if no request was ever
        // sent.
        ScreenSize.mode = 10;
    }

}
