/*
 * Shows a list of wheel prizes from a single request with no page argument, using two row layouts
 * chosen by each prize's item type. loadData calls the presenter. showStandardPrizes passes rows
 * to the base list only when the status is "ok", and shows the server message as a toast when it
 * is "no". Type-1 rows are compact. Type-0 rows add expiry, pickup details, a highlighted serial
 * number, and taps that open QR and image popups.
 */
package com.belvenix.fragment.hudong;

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
import com.belvenix.contract.MyWheelPrizeStandardPresenter;
import com.belvenix.contract.MyWheelPrizeStandardView;
import com.belvenix.entity.MyWheelPrizeResponseStandard;
import com.belvenix.presenter.ContextTogglePresenter;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.widget.dialog.LargeQrPopupWindow;
import com.belvenix.widget.dialog.QrCodePopupWindow;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class StandardWheelPrizeFragment extends BaseRecyclerFragment<MyWheelPrizeResponseStandard.MyPrizeData> implements MyWheelPrizeStandardView {
    /**
     * Assigned through setUiCallback or setPresenter; loadData needs it set before the first load.
     */
    private MyWheelPrizeStandardPresenter presenter;

    @Override
    public void setUiCallback(Object presenter) {
        setPresenter((MyWheelPrizeStandardPresenter) presenter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // No load-more listener is set here, which matches loadStandardPrizes taking no page
        // argument.
        adapter = new StandardWheelPrizeAdapter();
        bindAdapter();
    }

    @Override
    public void reload() {
        super.reload();
        loadData();
    }

    @Override
    public void loadData() {
        presenter.loadStandardPrizes();
    }

    @Override
    public Presenter createPresenter() {
        return new ContextTogglePresenter(this, getHostActivity());
    }

    @Override
    public void showStandardPrizes(MyWheelPrizeResponseStandard response) {
        // A null response, a null status, or any status other than "ok" or "no" is ignored; with
        // "ok", a null data list becomes an empty list, so onDataLoaded never receives null.
        if (response != null && response.status != null) {
            if ("ok".equals(response.status)) {
                if (response.data != null) {
                    onDataLoaded(response.data);
                } else {
                    onDataLoaded(new ArrayList<MyWheelPrizeResponseStandard.MyPrizeData>());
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

    public void setPresenter(MyWheelPrizeStandardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Rows are laid out by getItemViewType, which the multi-item base takes from each prize's item
     * type; bindPrize handles only types 1 and 0, and any other type falls through the switch
     * unbound.
     */
    private class StandardWheelPrizeAdapter extends BaseMultiItemQuickAdapter<MyWheelPrizeResponseStandard.MyPrizeData, QuickAdapterHelper> {
        @Override
        protected void convert(QuickAdapterHelper helper, MyWheelPrizeResponseStandard.MyPrizeData item) {
            bindPrize(helper, item);
        }

        StandardWheelPrizeAdapter() {
            // Starts with no list; rows arrive later through onDataLoaded.
            super(null);
            addItemType(1, R.layout.scratch_prize_list_item);
            addItemType(0, R.layout.item_wheel_prize_obj);
        }

        protected void bindPrize(QuickAdapterHelper helper, final MyWheelPrizeResponseStandard.MyPrizeData prize) {
            // A null prize leaves the recycled row's earlier content in place.
            if (prize == null) return;
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_name, prize.name)
                            .setText(R.id.tv_content, prize.content)
                            .setText(R.id.tv_time, prize.plate_time)
                            .setText(R.id.tv_state, prize.useStatus);
                    TextView tv_state = helper.getView(R.id.tv_state);
                    // The status text turns orange only when useStatus equals the exact literal
                    // compared here; any other value, including null, is shown grey.
                    if ("未使用".equals(prize.useStatus)) {
                        tv_state.setTextColor(ContextCompat.getColor(StandardWheelPrizeFragment.this.getContext(), R.color.orange_color));
                    } else {
                        tv_state.setTextColor(ContextCompat.getColor(StandardWheelPrizeFragment.this.getContext(), R.color.gray_middle));
                    }
                    break;
                case 0:
                    // Unlike type 1, these rows also carry expiry, pickup time, address, telephone
                    // and serial, each filled into its resource label.
                    helper.setText(R.id.tv_name, prize.name)
                            .setText(R.id.tv_content, prize.content)
                            .setText(R.id.tv_time, prize.plate_time)
                            .setText(R.id.tv_expiry, String.format(getString(R.string.wheel_prize_expiry), prize.expiry))
                            .setText(R.id.tv_receive, getString(R.string.wheel_prize_receive, prize.receiveTime))
                            .setText(R.id.prize_addr, getString(R.string.prize_addr, prize.receiveAddress))
                            .setText(R.id.prize_tel, getString(R.string.prize_tel, prize.businessTelephone))
                            .setText(R.id.tv_sn, prize.sn)
                            .setText(R.id.tv_state, prize.useStatus);
                    helper.loadImage(getHostActivity(), R.id.iv_prize_img, prize.prizeImage);

                    // Replaces the plain sn set on tv_sn above with the formatted label, in which
                    // the serial is coloured.
                    SpannableString serial = highlightSerial(getString(R.string.wheel_prize_sn, prize.sn), prize.sn);
                    TextView sn = helper.getView(R.id.tv_sn);
                    sn.setText(serial);
                    TextView tv_state2 = helper.getView(R.id.tv_state);
                    if ("未使用".equals(prize.useStatus)) {
                        tv_state2.setTextColor(ContextCompat.getColor(StandardWheelPrizeFragment.this.getContext(), R.color.orange_color));
                    } else {
                        tv_state2.setTextColor(ContextCompat.getColor(StandardWheelPrizeFragment.this.getContext(), R.color.gray_middle));
                    }
                    // The address row is shown only when receiveAddress is non-empty, and the
                    // telephone row below follows the same rule for businessTelephone; both are
                    // set on every bind, so recycled rows never keep an earlier prize's
                    // visibility.
                    if (StringUtils.isEmpty(prize.receiveAddress)) {
                        helper.setGone(R.id.prize_addr, false);
                    } else {
                        helper.setGone(R.id.prize_addr, true);
                    }
                    if (StringUtils.isEmpty(prize.businessTelephone)) {
                        helper.setGone(R.id.prize_tel, false);
                    } else {
                        helper.setGone(R.id.prize_tel, true);
                    }
                    // Tapping the QR icon opens a large QR popup built from sn, centred over the
                    // list; the trace calls bracket the handler.
                    helper.getView(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            new LargeQrPopupWindow(getHostActivity(), prize.sn).showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // Tapping the prize image opens a popup for prizeImage, also centred over the
                    // list.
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
         * Finds serial inside the label sn and colours it with tab_color; for example, if sn is
         * "SN: AB12" and serial is "AB12", start is 4 and end is 8, so the four serial characters
         * are coloured.
         */
        private SpannableString highlightSerial(String sn, String serial) {
            int start = sn.indexOf(serial);
            int end = start + serial.length();
            SpannableString spannableString = new SpannableString(sn);
            // When serial is absent from the label, indexOf gives -1 and the text is returned
            // uncoloured.
            if (start >= 0) {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(StandardWheelPrizeFragment.this.getContext(), R.color.tab_color));
                // SPAN_EXCLUSIVE_INCLUSIVE keeps text inserted right after the serial inside the
                // coloured span, but not text inserted before it.
                spannableString.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return spannableString;
        }
    }
}
