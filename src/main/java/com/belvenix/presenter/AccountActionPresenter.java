/*
 * Connects a VodDetailView to a VodDetailRequester. The object returned from createUiCallback
 * forwards like, detail and advert requests to the requester, adding the stored Context and the
 * view, so the requester reports results straight to that view. bindUi is empty, so populating the
 * UI starts no request by itself.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.VodDetailRequester;
import com.belvenix.contract.VodDetailPresenter;
import com.belvenix.contract.VodDetailView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class AccountActionPresenter extends Presenter {


    private Context context;
    private VodDetailRequester model;

    public AccountActionPresenter(VodDetailView displayer, Context c) {
        super(displayer);
        context = c;
        model = new VodDetailRequester();
    }

    protected void bindUi(VodDetailView vodDetailView) {

    }

    /**
     * Each method of the returned object passes its own arguments unchanged and adds the stored
     * context and the captured view.
     */
    protected VodDetailPresenter createCallback(final VodDetailView vodDetailView) {
        return new VodDetailPresenter() {
            @Override
            public void likeVod(String vodId) {
                model.likeVod(context, vodId, vodDetailView);
            }

            @Override
            public void loadVodDetail(String catId, String vodId) {
                model.loadVodDetail(context, catId, vodId, vodDetailView);
            }

            @Override
            public void loadAd(String catId) {
                model.loadAdvert(context, catId, vodDetailView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        // The cast throws ClassCastException if the BaseUi is not a VodDetailView.
        return createCallback((VodDetailView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((VodDetailView) baseUi);
    }
}
