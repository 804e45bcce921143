package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 评论 View 接口
 */
public interface CommentView extends BaseUi<CommentPresenter> {
    /**
     * 展示回复结果
     */
    void showReplyResult(String nickName, String replyAddress);

    /**
     * 展示提交状态
     */
    void showSubmitState(boolean isSubmitting);

    /**
     * 展示加载状态
     */
    void showLoading();

    /**
     * 隐藏加载状态
     */
    void hideLoading();
}
