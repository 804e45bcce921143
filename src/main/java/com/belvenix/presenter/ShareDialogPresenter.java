/*
 * Lets a WheelStandardView fetch wheel info and request a wheel result through a WheelRequest,
 * each with the stored Context and the view as receiver. bindUi is empty, so the view must call
 * loadWheelInfo itself.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.WheelRequest;
import com.belvenix.contract.WheelStandardPresenter;
import com.belvenix.contract.WheelStandardView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ShareDialogPresenter extends Presenter {

    private Context context;
    /**
     * There is one WheelRequest per presenter, shared by both callback methods.
     */
    private WheelRequest model;

    public ShareDialogPresenter(WheelStandardView displayer, Context c) {
        super(displayer);
        context = c;
        model = new WheelRequest();
    }

    protected void bindUi(WheelStandardView wallPagerView) {

    }

    protected WheelStandardPresenter createCallback(final WheelStandardView wallPagerView) {
        return new WheelStandardPresenter() {
            @Override
            public void loadWheelInfo() {
                model.fetchWheelInfo(context, wallPagerView);
            }

            @Override
            public void drawWheel() {
                // drawWheel calls fetchWheelResult, and this layer does not require loadWheelInfo
                // to have run first.
                model.fetchWheelResult(context, wallPagerView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((WheelStandardView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((WheelStandardView) baseUi);
    }
}
