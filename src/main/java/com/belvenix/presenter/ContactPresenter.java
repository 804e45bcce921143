/*
 * Routes SMS code, voice code and third-party mobile binding requests from a CommentView to a
 * BindRequester. Each request carries the stored Activity and the view that receives the reply.
 * bindUi is empty, so nothing is requested until the view calls the callback.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.BindRequester;
import com.belvenix.contract.CommentPresenter;
import com.belvenix.contract.CommentView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContactPresenter extends Presenter {

    BindRequester model;
    private Activity activity;

    public ContactPresenter(Activity context, CommentView displayer) {
        super(displayer);
        activity = context;
        model = new BindRequester();
    }

    protected void bindUi(CommentView commentView) {

    }

    /**
     * CommentPresenter here is the imported contract interface, not the CommentPresenter class in
     * this package, because a single-type import takes precedence over a same-package type.
     */
    protected CommentPresenter createCallback(final CommentView commentView) {
        return new CommentPresenter() {
            @Override
            public void sendSmsCode(String mobile) {
               model.sendSmsCode(activity, mobile, commentView);
            }

            @Override
            public void bindThirdPartyMobile(String bindToken, String mobile, String password, String setPwdFlag) {
                // All four values, including setPwdFlag as a String, pass through unchanged.
                model.bindThirdPartyMobile(activity, bindToken, mobile, password, setPwdFlag, commentView);
            }


            @Override
            public void sendVoiceCode(String mobile) {
                model.sendVoiceCode(activity, mobile, commentView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((CommentView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((CommentView) baseUi);
    }
}
