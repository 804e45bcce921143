/*
 * Drives a LiveView through one LiveVideoModel using the stored context. Binding loads nothing.
 * The callback sends a live address to load the video and an ad code to load an ad, each together
 * with the view so the model reports back there.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.LiveVideoModel;
import com.belvenix.contract.LivePresenter;
import com.belvenix.contract.LiveView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ShareActionPresenter extends Presenter {

    private Context context;

    private LiveVideoModel model;

    public ShareActionPresenter(LiveView liveView, Context context) {
        super(liveView);
        this.context = context;
        model = new LiveVideoModel();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((LiveView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((LiveView) baseUi);
    }

    protected void bindUi(LiveView view) {
    }

    protected LivePresenter createCallback(final LiveView view) {
        return new LivePresenter() {
            @Override
            public void loadLiveVideo(String liveAddr) {
                model.loadLiveVideo(context, liveAddr, view);
            }

            @Override
            public void loadLiveAd(String adCode) {
                // loadLiveAd maps to the model's loadAd, and the ad code passes through unchanged,
                // just as liveAddr does above.
                model.loadAd(context, adCode, view);
            }
        };
    }
}
