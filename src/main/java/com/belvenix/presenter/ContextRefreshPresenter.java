/*
 * Loads the user's shows for a MyShowView through one MyShowService. The same loadMyShow call runs
 * once at bind time and again whenever the view calls loadMyShows, so a refresh repeats the
 * initial request.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.MyShowService;
import com.belvenix.contract.MyShowPresenter;
import com.belvenix.contract.MyShowView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextRefreshPresenter extends Presenter {

    private Context context;

    private MyShowService model;

    public ContextRefreshPresenter(MyShowView myShowView, Context context) {
        super(myShowView);
        this.context = context;
        model = new MyShowService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MyShowView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((MyShowView) baseUi);
    }

    protected void bindUi(MyShowView view) {
        // Each bind starts a load with the stored context, before any call from the view.
        model.loadMyShow(context, view);
    }

    protected MyShowPresenter createCallback(final MyShowView view) {
        return new MyShowPresenter() {
            @Override
            public void loadMyShows() {
                model.loadMyShow(context, view);
            }
        };
    }
}
