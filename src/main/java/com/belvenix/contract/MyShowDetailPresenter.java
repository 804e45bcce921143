package com.belvenix.contract;

/**
 * 我的秀详情 Presenter 接口
 */
public interface MyShowDetailPresenter {
    /**
     * 加载详情
     *
     * @param id ID
     */
    void loadShowDetail(String id);

    /**
     * 评论
     *
     * @param id      ID
     * @param user    机会号
     * @param content 评论内容
     * @param pid     父评论 ID
     */
    void commentShow(String id, String user, String content, String pid);

    /**
     * 加载评论列表
     *
     * @param id ID
     */
    void loadComments(String id);

    /**
     * 点赞
     *
     * @param id     ID
     * @param userId 用户 ID（机会号）
     */
    void likeShow(String id, String userId);

    /**
     * 删除
     *
     * @param id ID
     */
    void deleteShow(String id);

    /**
     * 删除回复
     *
     * @param replyId 回复 ID
     * @param id      ID
     */
    void deleteReply(int replyId, String id);

    /**
     * 回复
     *
     * @param messageId   消息 ID
     * @param replyContent 回复内容
     */
    void replyToShow(int messageId, String replyContent);
}
