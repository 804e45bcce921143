/*
 * Forwards login and voice-code requests from a RefreshView to a FindPasswordRequest, passing the
 * stored Activity and the view so that results come back to that view. bindUi is empty, so
 * populating the UI starts no request.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.FindPasswordRequest;
import com.belvenix.contract.RefreshPresenter;
import com.belvenix.contract.RefreshView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class CommentPresenter extends Presenter {


    /**
     * This field is package-private, unlike activity, so other classes in this package can reach
     * the requester.
     */
    FindPasswordRequest model;
    private Activity activity;

    public CommentPresenter(Activity context, RefreshView displayer) {
        super(displayer);
        activity = context;
        model = new FindPasswordRequest();
    }

    protected void bindUi(RefreshView refreshView) {

    }

    protected RefreshPresenter createCallback(final RefreshView refreshView) {
        return new RefreshPresenter() {
            @Override
            public void login(String token, String password) {
               // token and password reach login in that order, and no null or empty check is made
               // at this layer.
               model.login(activity, token, password, refreshView);
            }

            @Override
            public void sendVoiceCode(String mobile, String code) {
                // Both values go to sendVoiceCode unchanged. The result is delivered to
                // refreshView.
                model.sendVoiceCode(activity, mobile, code, refreshView);
            }


        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((RefreshView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((RefreshView) baseUi);
    }
}
