/*
 * Feeds a MainMenuView from one MainMenuModel that is built in the constructor. Binding pushes the
 * menu items the model loads for the stored activity into the view. The callback handed to the
 * view carries no methods of its own.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.MainMenuModel;
import com.belvenix.contract.MainMenuPresenter;
import com.belvenix.contract.MainMenuView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ActivityInitPresenter extends Presenter {

    MainMenuModel model;

    private Activity activity;

    /**
     * The model exists before any binding happens, because the constructor builds it.
     */
    public ActivityInitPresenter(Activity activity, MainMenuView mainMenuView) {
        super(mainMenuView);
        this.activity = activity;
        model = new MainMenuModel();
        // Runs once in the constructor: the silent update check.
        model.checkUpdate(this.activity);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MainMenuView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((MainMenuView) baseUi);
    }

    protected void bindUi(MainMenuView view) {
        // loadMainMenuItems returns its items directly, so the list reaches showMenuItems within
        // this same bind call.
        view.showMenuItems(model.loadMainMenuItems(activity));
    }

    protected MainMenuPresenter createCallback(final MainMenuView view) {
        return new MainMenuPresenter() {
        };
    }
}
