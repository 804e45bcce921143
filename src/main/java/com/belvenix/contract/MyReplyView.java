package com.belvenix.contract;

import com.belvenix.entity.FeedbackResponse;
import com.belvenix.entity.MyReplyResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 我的回复 View 接口
 */
public interface MyReplyView extends BaseUi<MyReplyPresenter> {
    /**
     * 展示我的回复
     */
    void showMyReplies(MyReplyResponse response);

    /**
     * 展示反馈结果
     */
    void showFeedbackResult(FeedbackResponse response);

    /**
     * 展示空状态
     */
    void showEmptyReplies();

    /**
     * 展示加载失败
     */
    void showLoadError();

    /**
     * 隐藏加载
     */
    void hideLoading();
}
