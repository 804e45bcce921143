package com.belvenix.contract;

/**
 * 我的回复 Presenter 接口
 */
public interface MyReplyPresenter {
    /**
     * 加载我的回复
     */
    void loadMyReplies();
}
