/*
 * Shows wheel prizes page by page in two row layouts, picked by each prize's item type. loadData
 * asks the presenter for the current page. showPrizes passes rows to the base list on an "ok"
 * status with data, and shows the message as a toast on "no". Type-1 rows are compact. Type-2 rows
 * add activity, expiry, pickup, address and telephone labels, a highlighted volume number, and
 * taps that open QR and image popups.
 */
package com.belvenix.fragment.hudong;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.contract.MyWheelPrizePresenter;
import com.belvenix.contract.MyWheelPrizeView;
import com.belvenix.entity.MyWheelPrizeResponse;
import com.belvenix.presenter.ContextSelectPresenter;
import com.belvenix.util.ToastUtils;
import com.belvenix.widget.dialog.LargeQrPopupWindow;
import com.belvenix.widget.dialog.QrCodePopupWindow;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class WheelPrizeFragment extends BaseRecyclerFragment<MyWheelPrizeResponse.MyPrizeData> implements MyWheelPrizeView {
    /**
     * Assigned through setUiCallback or setPresenter, and required by loadData.
     */
    private MyWheelPrizePresenter presenter;

    @Override
    public void setUiCallback(Object presenter) {
        setPresenter((MyWheelPrizePresenter) presenter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter holds the host activity and resolves its status and highlight colours from
        // it.
        adapter = new WheelPrizeAdapter(getHostActivity());
        // Load-more is enabled, so later pages are fetched through loadData using the base class's
        // page value.
        setLoadMoreListener();
        bindAdapter();
    }

    @Override
    public void loadData() {
        presenter.loadPrizes(page);
    }

    @Override
    public void reload() {
        super.reload();
        loadData();
    }

    @Override
    public Presenter createPresenter() {
        return new ContextSelectPresenter(this, getHostActivity());
    }


    @Override
    public void showPrizes(MyWheelPrizeResponse response) {
        if (response != null) {
            // With "ok" but null data, nothing is passed to onDataLoaded; a null response and any
            // status other than "ok" or "no" are ignored too.
            if ("ok".equals(response.status)) {
                if (response.data != null) {
                    onDataLoaded(response.data);
                }
            } else if ("no".equals(response.status)) {
                ToastUtils.show(getHostActivity(), response.message);
            }
        }
    }

    @Override
    public void showEmptyView() {
        hideLoading2();
    }

    @Override
    public void showLoadError() {
        showNoMore();
    }

    /**
     * Overridden so that a hideLoading call ends the refresh state through hideRefresh.
     */
    @Override
    public void hideLoading() {
        hideRefresh();
    }

    public void setPresenter(MyWheelPrizePresenter presenter) {
        this.presenter = presenter;
    }

    private class WheelPrizeAdapter extends BaseMultiItemQuickAdapter<MyWheelPrizeResponse.MyPrizeData, QuickAdapterHelper> {
        /**
         * Used only for ContextCompat colour lookups in bindPrize and highlightSerial.
         */
        private Activity activity;

        WheelPrizeAdapter(Activity activity) {
            super(null);
            this.activity = activity;
            // View types 2 and 1 are registered; bindPrize handles only these two, and any other
            // type falls through the switch unbound.
            addItemType(2, R.layout.item_wheel_prize_obj_shantou);
            addItemType(1, R.layout.scratch_prize_list_item);
        }

        @Override
        protected void convert(QuickAdapterHelper helper, MyWheelPrizeResponse.MyPrizeData item) {
            bindPrize(helper, item);
        }

        protected void bindPrize(QuickAdapterHelper helper, final MyWheelPrizeResponse.MyPrizeData prize) {
            // A null prize leaves the recycled row's earlier content untouched.
            if (prize == null) return;
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_name, prize.prizeName)
                            .setText(R.id.tv_content, prize.prizeContent)
                            .setText(R.id.tv_time, prize.winningTime)
                            .setText(R.id.tv_state, prize.status);
                    TextView tv_state = helper.getView(R.id.tv_state);
                    // The status text is orange only for the exact literal compared here; any
                    // other value, including null, is grey.
                    if ("未使用".equals(prize.status)) {
                        tv_state.setTextColor(ContextCompat.getColor(activity, R.color.orange_color));
                    } else {
                        tv_state.setTextColor(ContextCompat.getColor(activity, R.color.gray_middle));
                    }
                    break;
                case 2:
                    // The address label comes from businessAddress, and unlike the standard list,
                    // the address and telephone rows here are never hidden, even when empty.
                    helper.setText(R.id.tv_name, prize.prizeName)
                            .setText(R.id.tv_content, prize.prizeContent)
                            .setText(R.id.tv_time, prize.winningTime)
                            .setText(R.id.tv_activity_name, prize.activityName)
                            .setText(R.id.tv_expiry, getString(R.string.wheel_prize_expiry, prize.expiry))
                            .setText(R.id.tv_receive, getString(R.string.wheel_prize_receive, prize.receiveTime))
                            .setText(R.id.tv_state, prize.status)
                            .setText(R.id.prize_addr, getString(R.string.prize_addr, prize.businessAddress))
                            .setText(R.id.prize_tel, getString(R.string.prize_tel, prize.businessTelephone));
                    helper.loadImage(getHostActivity(), R.id.iv_prize_img, prize.prizeImage);

                    // volumeNumber is placed into the serial label and coloured; tv_sn is set only
                    // here, from the formatted label.
                    SpannableString serial = highlightSerial(getString(R.string.wheel_prize_sn, prize.volumeNumber), prize.volumeNumber);
                    TextView sn = helper.getView(R.id.tv_sn);
                    sn.setText(serial);
                    TextView tv_state2 = helper.getView(R.id.tv_state);
                    if ("未使用".equals(prize.status)) {
                        tv_state2.setTextColor(ContextCompat.getColor(activity, R.color.orange_color));
                    } else {
                        tv_state2.setTextColor(ContextCompat.getColor(activity, R.color.gray_middle));
                    }
                    // The QR icon opens a large popup for qrCode rather than for the volume
                    // number, centred over the list, with trace calls around it.
                    helper.getView(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            new LargeQrPopupWindow(getHostActivity(), prize.qrCode).showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // The prize image opens a popup for prizeImage, also centred over the list.
                    helper.getView(R.id.iv_prize_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            new QrCodePopupWindow(getHostActivity(), prize.prizeImage).showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    break;
            }
        }

        /**
         * Colours the first occurrence of serial in sn with tab_color; for a label "No. 7781" and
         * serial "7781", start is 4 and end is 8. If serial is missing, indexOf returns -1 and no
         * span is added.
         */
        private SpannableString highlightSerial(String sn, String serial) {
            int start = sn.indexOf(serial);
            int end = start + serial.length();
            SpannableString spannableString = new SpannableString(sn);
            if (start >= 0) {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tab_color));
                spannableString.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return spannableString;
        }
    }
}
