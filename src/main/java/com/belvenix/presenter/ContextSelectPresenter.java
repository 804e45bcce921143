/*
 * Loads wheel prizes for a MyWheelPrizeView through one WheelPrizeService and the stored context.
 * Binding does nothing. The view picks a status and asks through the callback, and the results
 * come back to that view.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.WheelPrizeService;
import com.belvenix.contract.MyWheelPrizePresenter;
import com.belvenix.contract.MyWheelPrizeView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextSelectPresenter extends Presenter {

    private Context context;

    private WheelPrizeService model;

    public ContextSelectPresenter(MyWheelPrizeView myWheelPrizeView, Context context) {
        super(myWheelPrizeView);
        this.context = context;
        model = new WheelPrizeService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MyWheelPrizeView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((MyWheelPrizeView) baseUi);
    }

    protected void bindUi(MyWheelPrizeView view) {
    }

    protected MyWheelPrizePresenter createCallback(final MyWheelPrizeView view) {
        return new MyWheelPrizePresenter() {
            @Override
            public void loadPrizes(int status) {
                // status goes to the service unchanged, and this presenter keeps no record of the
                // last status requested.
                model.loadWheelPrize(context, status, view);
            }
        };
    }
}
