package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.BindRequester;
import com.belvenix.contract.CommentPresenter;
import com.belvenix.contract.CommentView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

/**
 * Sends SMS and voice codes and binds a third-party account's mobile through BindRequester. All
 * results go to the CommentView captured in createCallback.
 */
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

    protected CommentPresenter createCallback(final CommentView commentView) {
        return new CommentPresenter() {
            @Override
            public void loadComments(String mobile) {
               // loadComments sends an SMS code to mobile.
               model.sendSmsCode(activity, mobile, commentView);
            }

            @Override
            public void submitComment(String mobile, String bindType, String code, String thirdPartyId) {
                // The four strings go to bindThirdPartyMobile in the order mobile, bindType, code,
                // thirdPartyId.
                model.bindThirdPartyMobile(activity, mobile, bindType, code, thirdPartyId, commentView);
            }


            @Override
            public void deleteComment(String mobile) {
                // deleteComment sends a voice code rather than an SMS code.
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
