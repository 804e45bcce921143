/*
 * Loads system messages of a given type for a SysMsgView through a SysMsgRequest, using the stored
 * Context and sending results to that view. bindUi is empty, so no load happens on populate.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.SysMsgRequest;
import com.belvenix.contract.SysMsgPresenter;
import com.belvenix.contract.SysMsgView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class PhotoPickPresenter extends Presenter {

    private Context context;
    private SysMsgRequest model;

    public PhotoPickPresenter(SysMsgView displayer, Context c) {
        super(displayer);
        context = c;
        model = new SysMsgRequest();
    }

    protected void bindUi(SysMsgView wallPagerView) {

    }

    protected SysMsgPresenter createCallback(final SysMsgView wallPagerView) {
        return new SysMsgPresenter() {
            @Override
            public void loadSysMessages(int type) {
                // type passes through as an int, with no range check here.
                model.fetchSysMessages(context, type, wallPagerView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        // Throws ClassCastException if the BaseUi is not a SysMsgView.
        return createCallback((SysMsgView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((SysMsgView) baseUi);
    }

}
