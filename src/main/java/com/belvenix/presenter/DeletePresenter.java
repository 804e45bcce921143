/*
 * Passes search requests from a VodSearchView to a VodSearchRequester with the stored Context, and
 * the requester reports results to the same view. bindUi is empty, so no search runs on populate.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.VodSearchRequester;
import com.belvenix.contract.VodSearchPresenter;
import com.belvenix.contract.VodSearchView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class DeletePresenter extends Presenter {

    private VodSearchRequester model;
    private Context context;

    public DeletePresenter(VodSearchView displayer, Context c) {
        super(displayer);
        context = c;
        model = new VodSearchRequester();
    }

    protected void bindUi(VodSearchView vodSearchView) {

    }

    protected VodSearchPresenter createCallback(final VodSearchView vodSearchView) {
        return new VodSearchPresenter() {
            @Override
            public void searchVod(String key, int offset) {
                // key and offset are passed unchanged. This layer neither trims the key nor checks
                // offset for negative values.
                model.searchVod(context, key, offset, vodSearchView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        // The view must be a VodSearchView, or this cast fails.
        return createCallback((VodSearchView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((VodSearchView) baseUi);
    }
}
