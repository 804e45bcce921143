package com.belvenix.contract;

/**
 * 意见反馈详情 Presenter 接口
 */
public interface FeedbackDetailPresenter {
    /**
     * 添加好友
     *
     * @param userId 用户 ID
     */
    void addFriend(String userId);

    /**
     * 回复反馈
     *
     * @param fid     论坛 ID
     * @param tid     帖子 ID
     * @param message 回复内容
     */
    void replyFeedback(String fid, String tid, String message);

    /**
     * 加载反馈详情
     *
     * @param page 页码
     * @param tid  帖子 ID
     */
    void loadFeedbackDetail(int page, String tid);

    /**
     * 按地址加载反馈详情
     *
     * @param url 地址
     */
    void loadFeedbackPage(String url);

}
