package com.belvenix.contract;

/**
 * 意见反馈详情 Presenter 接口
 */
public interface FeedbackDetailPresenter {
    /**
     * 加载反馈详情
     *
     * @param userId 用户 ID
     */
    void loadFeedbackDetail(String userId);

    /**
     * 添加好友
     *
     * @param userId    用户 ID
     * @param friendId  好友 ID
     * @param nickname  昵称
     */
    void addFriend(String nickname, String friendId, String userId);

    /**
     * 回复反馈
     *
     * @param feedbackId 反馈 ID
     * @param replyContent 回复内容
     */
    void replyFeedback(int feedbackId, String replyContent);

    /**
     * 删除反馈
     *
     * @param userId 用户 ID
     */
    void deleteFeedback(String userId);

}
