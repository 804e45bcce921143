package com.belvenix.contract;

/**
 * 我的秀详情 Presenter 接口
 */
public interface MyShowDetailPresenter {
    /**
     * 加为好友
     *
     * @param userId 用户 ID
     */
    void addFriend(String userId);

    /**
     * 评论
     *
     * @param replyTo 被回复的评论 ID
     * @param fid     版块 ID
     * @param tid     秀 ID
     * @param message 评论内容
     */
    void commentShow(String replyTo, String fid, String tid, String message);

    /**
     * 按地址加载详情
     *
     * @param url 地址
     */
    void loadShowDetail(String url);

    /**
     * 点赞
     *
     * @param fid 版块 ID
     * @param tid 秀 ID
     */
    void likeShow(String fid, String tid);

    /**
     * 查询是否已点赞
     *
     * @param tid 秀 ID
     */
    void checkLiked(String tid);

    /**
     * 加载点赞列表
     *
     * @param page 页码
     * @param tid  秀 ID
     */
    void loadLikes(int page, String tid);

    /**
     * 加载评论列表
     *
     * @param page 页码
     * @param tid  秀 ID
     */
    void loadComments(int page, String tid);
}
