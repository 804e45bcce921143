/*
 * Loads standard wheel prizes for a MyWheelPrizeStandardView through one
 * WheelPrizeStandardService. Binding does nothing. The view starts the load through the callback,
 * which passes the stored context and the view to the service so results return there.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.WheelPrizeStandardService;
import com.belvenix.contract.MyWheelPrizeStandardPresenter;
import com.belvenix.contract.MyWheelPrizeStandardView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextTogglePresenter extends Presenter {

    private Context context;

    private WheelPrizeStandardService model;

    public ContextTogglePresenter(MyWheelPrizeStandardView myWheelPrizeStandardView, Context context) {
        super(myWheelPrizeStandardView);
        this.context = context;
        model = new WheelPrizeStandardService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MyWheelPrizeStandardView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((MyWheelPrizeStandardView) baseUi);
    }

    protected void bindUi(MyWheelPrizeStandardView view) {
    }

    protected MyWheelPrizeStandardPresenter createCallback(final MyWheelPrizeStandardView view) {
        return new MyWheelPrizeStandardPresenter() {
            @Override
            public void loadStandardPrizes() {
                // The call takes no arguments from the view, so each call sends the same request
                // with the stored context.
                model.loadWheelPrizeStandard(context, view);
            }
        };
    }
}
