/*
 * Connects a LiveDataView to one LiveListModel. The constructor hands the view to the base
 * Presenter and keeps the activity. The callback built in createCallback sends both of its load
 * requests through the shared model, each with that activity and view. Binding does no work, so
 * nothing loads until the view calls the callback.
 */
package com.belvenix.presenter;

import android.app.Activity;

import com.belvenix.api.request.LiveListModel;
import com.belvenix.contract.LiveDataPresenter;
import com.belvenix.contract.LiveDataView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ActivityActionPresenter extends Presenter {

    private Activity activity;

    private LiveListModel model;

    public ActivityActionPresenter(Activity activity, LiveDataView liveDataView) {
        super(liveDataView);
        this.activity = activity;
        model = new LiveListModel();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        // The cast throws ClassCastException if the base class passes in a BaseUi that is not a
        // LiveDataView.
        bindUi((LiveDataView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((LiveDataView) baseUi);
    }

    protected void bindUi(LiveDataView view) {
    }

    protected LiveDataPresenter createCallback(final LiveDataView view) {
        return new LiveDataPresenter() {
            @Override
            public void loadLiveData() {
                // The initial load uses the model's cached path, while refreshLiveData below calls
                // the uncached loadLiveList.
                model.loadLiveListCached(activity, view);
            }

            @Override
            public void refreshLiveData() {
                model.loadLiveList(activity, view);
            }
        };
    }
}
