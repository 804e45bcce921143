/*
 * Connects a VodListView to a VodRequester: loadVodList calls loadVodData and loadMoreVod calls
 * fetchVodAndCache, both with the stored Context and the view. bindUi is empty, so the first load
 * waits for the view to call loadVodList.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.VodRequester;
import com.belvenix.contract.VodListPresenter;
import com.belvenix.contract.VodListView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class FollowPresenter extends Presenter {

    private Context context;
    private VodRequester model;

    public FollowPresenter(VodListView displayer, Context c) {
        super(displayer);
        context = c;
        model = new VodRequester();
    }


    protected void bindUi(VodListView wallPagerView) {

    }

    protected VodListPresenter createCallback(final VodListView wallPagerView) {
        return new VodListPresenter() {
            @Override
            public void loadVodList() {
                model.loadVodData(context, wallPagerView);
            }

            @Override
            public void loadMoreVod() {
                // loadMoreVod passes no offset or page number, only the context and the view.
                model.fetchVodAndCache(context, wallPagerView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((VodListView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((VodListView) baseUi);
    }
}
