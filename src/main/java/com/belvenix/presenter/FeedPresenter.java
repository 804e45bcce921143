/*
 * Loads addresses for an AddressView through an AddressRequest, but only while UserSession reports
 * a logged-in user. The fetch runs once when the UI is populated and again on each loadAddresses
 * call, with the stored Activity and the view as receiver.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.AddressRequest;
import com.belvenix.contract.AddressPresenter;
import com.belvenix.contract.AddressView;
import com.belvenix.util.DebugLog;
import com.belvenix.util.Logger;
import com.belvenix.util.UserSession;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class FeedPresenter extends Presenter {

    AddressRequest model;
    private Activity activity;

    public FeedPresenter(Activity context, AddressView displayer) {
        super(displayer);
        activity = context;
        model = new AddressRequest();
    }

    protected void bindUi(AddressView addressView) {
        // When no user is logged in, nothing is fetched and the view gets no callback from here.
        if (UserSession.isLoggedIn()) {
            model.fetchAddress(activity, addressView);
        }
    }

    /**
     * addressView is not declared final but is captured by the anonymous class. This compiles
     * because the parameter is effectively final.
     */
    protected AddressPresenter createCallback(AddressView addressView) {
        return new AddressPresenter() {
            @Override
            public void loadAddresses() {
                Logger.logInfo(DebugLog.message());
                if (UserSession.isLoggedIn()) {
                    model.fetchAddress(activity, addressView);
                }
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((AddressView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((AddressView) baseUi);
    }
}
