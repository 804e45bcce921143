/*
 * Shows one show item in a MyShowItemView and uploads it. Binding reads a cached item from the
 * MyShowUploadService and hands it to the view at once. The callback sends an upload with a
 * category id through the same service, with the stored context and the view.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.MyShowUploadService;
import com.belvenix.contract.MyShowItemPresenter;
import com.belvenix.contract.MyShowItemView;
import com.belvenix.entity.MyShowItem;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextShowPresenter extends Presenter {

    private Context context;

    private MyShowUploadService model;

    public ContextShowPresenter(MyShowItemView myShowItemView, Context context) {
        super(myShowItemView);
        this.context = context;
        model = new MyShowUploadService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MyShowItemView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((MyShowItemView) baseUi);
    }

    protected void bindUi(MyShowItemView view) {
        // The cached item goes to showItem without any check, so the view must handle whatever
        // loadCachedMyShow returns.
        MyShowItem item = model.loadCachedMyShow(context);
        view.showItem(item);
    }

    protected MyShowItemPresenter createCallback(final MyShowItemView view) {
        return new MyShowItemPresenter() {
            // The item is uploaded as given, together with categoryId. No copy or check is made here.
            @Override
            public void uploadMyShow(String categoryId, MyShowItem item) {
                // The result of the upload is reported to the view passed here, the same view that
                // received the cached item.
                model.uploadMyShow(context, categoryId, item, view);
            }
        };
    }
}
