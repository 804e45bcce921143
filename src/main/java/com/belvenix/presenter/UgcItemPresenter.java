/*
 * Shows and publishes UGC items for a UgcView through a UgcUploadRequest. Populating the UI reads
 * a cached item with the stored Activity and hands it to the view. publishUgc uploads with the
 * Context the caller passes.
 */
package com.belvenix.presenter;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.request.UgcUploadRequest;
import com.belvenix.contract.UgcPresenter;
import com.belvenix.contract.UgcView;
import com.belvenix.entity.UgcItem;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class UgcItemPresenter extends Presenter {

    UgcUploadRequest model;
    private Activity activity;

    public UgcItemPresenter(Activity context, UgcView displayer) {
        super(displayer);
        activity = context;
        model = new UgcUploadRequest();
    }

    protected void bindUi(UgcView ugcView) {
        // Whatever loadCachedUgc returns goes straight to showUgcItem with no check in between.
        ugcView.showUgcItem(model.loadCachedUgc(activity));
    }

    protected UgcPresenter createCallback(final UgcView ugcView) {
        return new UgcPresenter() {
            @Override
            public void publishUgc(Context context, UgcItem ugcItem) {
                // This uses the context parameter, not the stored activity.
                model.uploadUgcItem(context, ugcItem, ugcView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((UgcView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((UgcView) baseUi);
    }
}
