/*
 * Sends image-code and registration requests to an AccountRequest. Each callback method takes its
 * own Activity and ShareView, which hide the presenter's field and the captured view, so the
 * caller decides where results go. bindUi is empty, so nothing runs on populate.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.AccountRequest;
import com.belvenix.contract.ShareManager;
import com.belvenix.contract.ShareView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ShareTargetPresenter extends Presenter {

    /**
     * This field is package-private, so other classes in this package can reach it.
     */
    AccountRequest model;
    private Activity activity;

    public ShareTargetPresenter(Activity context, ShareView displayer) {
        super(displayer);
        activity = context;
        model = new AccountRequest();
    }

    protected void bindUi(ShareView shareView) {

    }

    protected ShareManager createCallback(final ShareView shareView) {
        return new ShareManager() {


            @Override
            public void fetchImageCode(Activity activity, String mobile, ShareView shareView) {
                // The activity and shareView used here are this method's parameters, not the field
                // or createCallback's argument.
                model.fetchImageCode(activity, mobile, shareView);
            }

            @Override
            public void register(Activity activity, String mobile, String smsCode, String password, ShareView shareView) {
                // The same shadowing applies here. mobile, smsCode and password go to register with
                // the caller's activity and view.
                model.register(activity, mobile, smsCode, password, shareView);
            }


        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((ShareView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((ShareView) baseUi);
    }
}
