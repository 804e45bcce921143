/*
 * Lets a WheelView2 load wheel info and request a draw, through one WheelService that uses the
 * stored context. Binding does nothing, so both requests start only from the view's callback.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.WheelService;
import com.belvenix.contract.WheelPresenter;
import com.belvenix.contract.WheelView2;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextDeletePresenter extends Presenter {

    private Context context;

    private WheelService model;

    public ContextDeletePresenter(WheelView2 wheelView, Context context) {
        super(wheelView);
        this.context = context;
        model = new WheelService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((WheelView2) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((WheelView2) baseUi);
    }

    protected void bindUi(WheelView2 view) {
    }

    protected WheelPresenter createCallback(final WheelView2 view) {
        return new WheelPresenter() {
            @Override
            public void loadWheelInfo() {
                model.loadWheelInfo(context, view);
            }

            @Override
            public void drawWheel() {
                // drawWheel maps to the service's loadWheelResult, so the result of a draw comes
                // back through the same view as the wheel info.
                model.loadWheelResult(context, view);
            }
        };
    }
}
