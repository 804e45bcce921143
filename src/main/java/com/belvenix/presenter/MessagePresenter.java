/*
 * Forwards three actions from a JoinActivityView to a JoinActivityModel: loading a join detail by
 * item id, joining by item id and loading a page by URL. Each action adds the stored Activity and
 * passes the view for the result. bindUi is empty, so nothing is requested on populate.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.JoinActivityModel;
import com.belvenix.contract.JoinActivityPresenter;
import com.belvenix.contract.JoinActivityView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class MessagePresenter extends Presenter {

    private JoinActivityModel model;
    private Activity activity;

    public MessagePresenter(Activity context, JoinActivityView displayer) {
        super(displayer);
        model = new JoinActivityModel();
        activity = context;
    }


    protected void bindUi(JoinActivityView joinActivityView) {

    }

    protected JoinActivityPresenter createCallback(final JoinActivityView joinActivityView) {
        return new JoinActivityPresenter() {
            @Override
            public void loadJoinDetail(String itemId) {
                model.loadJoinDetail(activity, itemId, joinActivityView);
            }

            @Override
            public void joinActivity(String itemId) {
                // joinActivity takes the same itemId as loadJoinDetail, but this presenter keeps
                // no state between them, so it does not check that the detail was loaded before
                // joining.
                model.joinActivity(activity, itemId, joinActivityView);
            }

            @Override
            public void loadJoinPage(String url) {
                model.loadJoinPage(activity, url, joinActivityView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((JoinActivityView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((JoinActivityView) baseUi);
    }
}
