package com.belvenix.presenter;

import android.content.Context;
import android.view.View;

import com.belvenix.api.request.ImageCacheManager;
import com.belvenix.contract.ReportPresenter;
import com.belvenix.contract.ReportView;
import com.belvenix.util.UserSession;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ProfileHeaderPresenter extends Presenter {

    ImageCacheManager model;
    Context context;

    public ProfileHeaderPresenter(Context c, ReportView displayer) {
        super(displayer);
        context = c;
        model = new ImageCacheManager();
    }

    protected void bindUi(ReportView profileHeaderView) {
        // Populate runs in this order: show the getDeviceId result, compute the cache size for
        // the view, then set visibility from the login state.
        profileHeaderView.showMessage(model.getDeviceId(context));
        model.computeCacheSize(context, profileHeaderView);
        // VISIBLE when logged in, GONE otherwise.
        profileHeaderView.showReportResult(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    protected ReportPresenter createCallback(final ReportView profileHeaderView) {
        return new ReportPresenter() {
            @Override
            public void submitReport() {
                // Logs out first, then hides the view so it matches the new logged-out state.
                UserSession.logout(context);
                profileHeaderView.showReportResult(View.GONE);
            }

            @Override
            public void cancelReport() {
                // Cancelling clears the cache and reports the new size to the same view.
                model.clearCache(context, profileHeaderView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((ReportView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((ReportView) baseUi);
    }
}
