/*
 * Serves a MyShowListView from one MyShowListService using the stored context. Binding loads
 * nothing. Each show list request from the view's callback is passed on with its page number,
 * status and show id, and results go back to the same view.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.MyShowListService;
import com.belvenix.contract.MyShowListPresenter;
import com.belvenix.contract.MyShowListView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextCountPresenter extends Presenter {

    private Context context;

    private MyShowListService model;

    public ContextCountPresenter(MyShowListView myShowListView, Context context) {
        super(myShowListView);
        this.context = context;
        model = new MyShowListService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MyShowListView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((MyShowListView) baseUi);
    }

    protected void bindUi(MyShowListView view) {
    }

    protected MyShowListPresenter createCallback(final MyShowListView view) {
        return new MyShowListPresenter() {
            @Override
            public void loadShowList(int pageNo, int status, String showId) {
                // pageNo, status and showId are passed through unchanged, so paging and status
                // values are whatever the view supplies.
                model.loadMyShowList(context, pageNo, status, showId, view);
            }
        };
    }
}
