package com.belvenix.presenter;

import android.content.Context;

import com.belvenix.api.request.MyShowInteractionService;
import com.belvenix.contract.MyShowDetailPresenter;
import com.belvenix.contract.MyShowDetailView;
import com.liuguangqiang.android.mvp.BaseUi;
import com.liuguangqiang.android.mvp.Presenter;

/**
 * Presenter for a show detail screen. All callback methods share one MyShowInteractionService and
 * the stored context, and every result goes to the view captured in createCallback.
 */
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

    /**
     * Binding loads nothing. The view shows nothing until it invokes a callback method.
     */
    protected void bindUi(MyShowDetailView view) {
    }

    protected MyShowDetailPresenter createCallback(final MyShowDetailView view) {
        return new MyShowDetailPresenter() {

            // Every argument reaches the model unchanged. This class checks and converts nothing,
            // so null or empty strings go straight to the service.
            @Override
            public void replyToShow(int showId, String parentId) {
                model.loadComments(context, showId, parentId, view);
            }

            @Override
            public void loadShowDetail(String playShow) {
                model.addFriend(context, playShow, view);
            }

            @Override
            public void deleteReply(int showId, String parentId) {
                model.loadLikes(context, showId, parentId, view);
            }

            @Override
            public void likeShow(String show, String replayShow) {

                model.deleteComment(context, show, replayShow, view);
            }

            @Override
            public void commentShow(String data, String actionPlayShow, String replyPlay, String replay) {


                model.replyToComment(context, data, actionPlayShow, replyPlay, replay, view);
            }

            @Override
            public void deleteShow(String data) {

                model.likeShow(context, data, view);
            }

            @Override
            public void loadComments(String playShow) {
                model.loadShowDetail(context, playShow, view);
            }
        };
    }
}
