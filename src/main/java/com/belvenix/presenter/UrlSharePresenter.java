/*
 * Fetches a program list for a ProgramListView through a ProgramListRequest, keyed by a channel
 * code, with the stored Context and the view as receiver. bindUi is empty, so the view must call
 * loadPrograms.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.ProgramListRequest;
import com.belvenix.contract.ProgramListPresenter;
import com.belvenix.contract.ProgramListView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class UrlSharePresenter extends Presenter {


    private Context context;
    private ProgramListRequest model;

    public UrlSharePresenter(ProgramListView displayer, Context c) {
        super(displayer);
        context = c;
        model = new ProgramListRequest();
    }

    protected void bindUi(ProgramListView wallPagerView) {

    }

    protected ProgramListPresenter createCallback(final ProgramListView wallPagerView) {
        return new ProgramListPresenter() {
            @Override
            public void loadPrograms(String channelCode) {
                // channelCode passes through unchanged, and each call issues a new fetch.
                model.fetchProgramList(context, channelCode, wallPagerView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        // Fails with ClassCastException if the BaseUi is not a ProgramListView.
        return createCallback((ProgramListView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((ProgramListView) baseUi);
    }
}
