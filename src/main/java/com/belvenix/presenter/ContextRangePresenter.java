/*
 * Connects a MyShowDetailView to one MyShowInteractionService for a single show screen. It covers
 * loading the show's detail by url, paging comments and likes for a show id, checking and adding
 * likes, replying to comments and adding friends. Binding loads nothing, and each request comes
 * from the view through the callback. Every call passes the stored context and the view, so
 * results return there.
 */
package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.MyShowInteractionService;
import com.belvenix.contract.MyShowDetailPresenter;
import com.belvenix.contract.MyShowDetailView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

public class ContextRangePresenter extends Presenter {

    private Context context;

    private MyShowInteractionService model;

    public ContextRangePresenter(MyShowDetailView myShowDetailView, Context context) {
        super(myShowDetailView);
        this.context = context;
        model = new MyShowInteractionService();
    }

    @Override
    protected void populateUi(BaseUi baseUi) {
        bindUi((MyShowDetailView) baseUi);
    }

    @Override
    protected Object createUiCallback(BaseUi baseUi) {
        return createCallback((MyShowDetailView) baseUi);
    }

    protected void bindUi(MyShowDetailView view) {
    }

    protected MyShowDetailPresenter createCallback(final MyShowDetailView view) {
        return new MyShowDetailPresenter() {

            @Override
            public void loadComments(int page, String tid) {
                // Comments and likes are paged the same way, with a page number plus the show id
                // tid passed on unchanged.
                model.loadComments(context, page, tid, view);
            }

            @Override
            public void addFriend(String userId) {
                model.addFriend(context, userId, view);
            }

            @Override
            public void loadLikes(int page, String tid) {
                model.loadLikes(context, page, tid, view);
            }

            @Override
            public void likeShow(String fid, String tid) {

                model.likeShow(context, fid, tid, view);
            }

            @Override
            public void commentShow(String replyTo, String fid, String tid, String message) {


                // commentShow maps to the service's replyToComment, with replyTo, fid, tid and
                // message passed in the order they arrived.
                model.replyToComment(context, replyTo, fid, tid, message, view);
            }

            @Override
            public void checkLiked(String tid) {

                // checkLiked needs only tid, while likeShow above also sends fid.
                model.checkLiked(context, tid, view);
            }

            @Override
            public void loadShowDetail(String url) {
                model.loadShowDetail(context, url, view);
            }
        };
    }
}
