package com.belvenix.contract;

/**
 * 评论 Presenter 接口
 */
public interface CommentPresenter {
    /**
     * 提交回复
     *
     * @param dtvNo       机会号
     * @param nickName    昵称
     * @param replyAddress 回复地址
     * @param id          ID
     */
    void submitComment(String dtvNo, String nickName, String replyAddress, String id);

    /**
     * 加载回复列表
     *
     * @param dtvNo 机会号
     */
    void loadComments(String dtvNo);

    /**
     * 删除回复
     *
     * @param id ID
     */
    void deleteComment(String id);
}
