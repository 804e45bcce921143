/*
 * Loads news categories for a NewsCategoryView through a NewsCategoryRequest. Populating the UI
 * calls loadNewsCategory, and the callback's loadCategories calls loadNewsCategoryOnline with a
 * true flag. Both use the stored Activity and report to the view.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.NewsCategoryRequest;
import com.belvenix.contract.NewsCategoryPresenter;
import com.belvenix.contract.NewsCategoryView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ReportPresenter extends Presenter {

    NewsCategoryRequest model;
    private Activity activity;

    public ReportPresenter(Activity context, NewsCategoryView displayer) {
        super(displayer);
        activity = context;
        model = new NewsCategoryRequest();
    }

    protected void bindUi(NewsCategoryView newsCategoryView) {
        // This runs again on each populateUi call, so each repopulation issues another load.
        model.loadNewsCategory(activity, newsCategoryView);
    }

    protected NewsCategoryPresenter createCallback(final NewsCategoryView newsCategoryView) {
        return new NewsCategoryPresenter() {
            @Override
            public void loadCategories() {
                // The flag is always true from this presenter.
                model.loadNewsCategoryOnline(activity, true, newsCategoryView);
            }
        };
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((NewsCategoryView) baseUi);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((NewsCategoryView) baseUi);
    }
}
