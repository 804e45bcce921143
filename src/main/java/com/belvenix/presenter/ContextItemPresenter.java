package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.NoticeService;
import com.belvenix.contract.NoticeListView;
import com.belvenix.contract.NoticeLoader;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

/**
 * Presenter for a notice list. Apart from the NoticeService it stores nothing, because every
 * loader call supplies its own context and view.
 */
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

    /**
     * Each loader method's view parameter shadows the one passed here. Model results go to the
     * view given with each call, not to the bound one.
     */
    protected NoticeLoader createCallback(final NoticeListView view) {
        return new NoticeLoader() {
            @Override
            public void loadNotices(Context context, int noticeType, NoticeListView view) {
                model.loadMyNotices(context, noticeType, view);
            }

            @Override
            public void loadNoticePage(Context context, String noticeIdString, String noticeType, int displayPosition, NoticeListView view) {
                model.deleteNotice(context, noticeIdString, noticeType, displayPosition, view);
            }

            @Override
            public void reloadNotices(Context context, String noticeIdString, String noticeType, int displayPosition, NoticeListView view) {
                model.markNoticeRead(context, noticeIdString, noticeType, displayPosition, view);
            }
        };
    }
}
