/*
 * Lets a HudongView ask a HudongModel for data, either by the cache-first path or by a direct
 * reload. Both paths pass the stored Activity and the view, which receives the result. bindUi is
 * empty, so the view must call loadHudong itself for the first load.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.HudongModel;
import com.belvenix.contract.HudongPresenter;
import com.belvenix.contract.HudongView;
import com.belvenix.util.Logger;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class DataLoadPresenter extends Presenter {

    /**
     * The model is created once per presenter, so both callback methods share the same model
     * instance.
     */
    private HudongModel model;
    private Activity activity;

    public DataLoadPresenter(Activity context, HudongView displayer) {
        super(displayer);
        model = new HudongModel();
        activity = context;
    }

    protected void bindUi(HudongView hudongView) {

    }

    protected HudongPresenter createCallback(final HudongView hudongView) {
        return new HudongPresenter() {
            @Override
            public void loadHudong() {
                // First load: cache, then network. Only it is logged; refreshHudong goes
                // straight to the network.
                Logger.logInfo("开始获取数据");
                model.loadCachedHudong(activity, hudongView);
            }

            @Override
            public void refreshHudong() {
                model.loadHudong(activity, hudongView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        // Fails with ClassCastException for any BaseUi that is not a HudongView.
        return createCallback((HudongView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((HudongView) baseUi);
    }
}
