package com.belvenix.contract;

import com.belvenix.entity.PostFeedbackResponse;
import com.liuguangqiang.android.mvp.BaseUi;

/**
 * 发布意见 View 接口
 */
public interface PostFeedbackView extends BaseUi<PostFeedbackPresenter> {
    /**
     * 展示发布结果
     */
    void showPostResult(PostFeedbackResponse response);

    /**
     * 展示提交状态
     */
    void showSubmitState(boolean isSubmitting);
}
