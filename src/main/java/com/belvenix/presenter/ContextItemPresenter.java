/*
 * Provides a NoticeLoader callback for a NoticeListView, backed by one NoticeService that is
 * created along with the presenter. It keeps no context field. Instead, each callback method takes
 * its own context and view as arguments and hands them to the service, along with the page or the
 * friend request data.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.NoticeService;
import com.belvenix.contract.NoticeListView;
import com.belvenix.contract.NoticeLoader;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextItemPresenter extends Presenter {

    private NoticeService model = new NoticeService();

    public ContextItemPresenter(final Context context, NoticeListView noticeListView) {
        super(noticeListView);
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((NoticeListView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((NoticeListView) baseUi);
    }

    protected void bindUi(NoticeListView view) {
    }

    protected NoticeLoader createCallback(final NoticeListView view) {
        return new NoticeLoader() {
            @Override
            public void loadNotices(Context context, int page, NoticeListView view) {
                // The view parameter shadows the view captured by createCallback, so results go to
                // whichever view the caller passes in.
                model.loadMyNotices(context, page, view);
            }

            @Override
            public void acceptFriend(Context context, String uid, String nid, int position, NoticeListView view) {
                // uid, nid and position go to the service unchanged, and refuseFriend below takes
                // the same arguments in the same order.
                model.acceptFriend(context, uid, nid, position, view);
            }

            @Override
            public void refuseFriend(Context context, String uid, String nid, int position, NoticeListView view) {
                model.refuseFriend(context, uid, nid, position, view);
            }
        };
    }
}
