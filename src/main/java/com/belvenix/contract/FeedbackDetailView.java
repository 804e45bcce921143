package com.belvenix.contract;

import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.ReplyResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 意见反馈详情 View 接口
 */
public interface FeedbackDetailView extends BaseUi<FeedbackDetailPresenter> {
    /**
     * 展示反馈详情
     */
    void showFeedbackDetail(FeedbackDetailResponse response);

    /**
     * 展示添加好友结果
     */
    void showAddFriendResult(AddFriendResponse response);

    /**
     * 展示回复结果
     */
    void showReplyResult(ReplyResponse response);

    /**
     * 展示空状态
     */
    void showEmptyView();

    /**
     * 展示加载失败
     */
    void showLoadError();

    /**
     * 隐藏加载
     */
    void hideLoading();
}
