/*
 * Drives a VodView through an AccountRequester: a captcha is loaded when the UI is populated and
 * again on demand, and findPassword sends a mobile, code and uniqid. Every call uses the stored
 * Activity and sends its result to the view.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.AccountRequester;
import com.belvenix.contract.VodPresenter;
import com.belvenix.contract.VodView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class VideoActionPresenter extends Presenter {

    /**
     * This field is package-private, so other classes in this package can reach the requester.
     */
    AccountRequester model;
    private Activity activity;

    public VideoActionPresenter(Activity context, VodView displayer) {
        super(displayer);
        activity = context;
        model = new AccountRequester();
    }

    protected void bindUi(VodView vodView) {
        // loadCaptcha runs once on populate, and every loadCaptcha call issues it again.
        model.loadCaptcha(activity, vodView);
    }

    protected VodPresenter createCallback(final VodView vodView) {
        return new VodPresenter() {
            @Override
            public void loadCaptcha() {
                // This is the same call as in bindUi, so a view can reload the captcha without
                // repopulating.
                model.loadCaptcha(activity, vodView);
            }

            @Override
            public void findPassword(String mobile, String code, String uniqid) {
                // mobile, code and uniqid go to findPassword in that order, with the bound
                // activity.
                model.findPassword(activity, mobile, code, uniqid, vodView);
            }


        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((VodView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((VodView) baseUi);
    }
}
