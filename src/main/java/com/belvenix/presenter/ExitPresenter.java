/*
 * Exposes one action to a JoinView: it loads join status through a JoinStatusModel with the stored
 * Activity, and the result goes back to that view. Nothing loads on populate, since bindUi is
 * empty.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.JoinStatusModel;
import com.belvenix.contract.JoinPresenter;
import com.belvenix.contract.JoinView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ExitPresenter extends Presenter {

    /**
     * There is one model per presenter, shared by every callback object the presenter creates.
     */
    private JoinStatusModel model;
    private Activity activity;

    public ExitPresenter(Activity context, JoinView displayer) {
        super(displayer);
        model = new JoinStatusModel();
        activity = context;
    }

    protected void bindUi(JoinView joinView) {

    }

    protected JoinPresenter createCallback(final JoinView joinView) {
        return new JoinPresenter() {
            @Override
            public void loadJoin() {
                // Each call issues a new request, and repeated calls are not merged here.
                model.loadJoinStatus(activity, joinView);
            }

        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((JoinView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((JoinView) baseUi);
    }
}
