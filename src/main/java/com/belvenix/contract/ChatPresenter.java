package com.belvenix.contract;

import android.content.Context;

/**
 * 聊天 Presenter 接口
 */
public interface ChatPresenter {
    /**
     * 发送聊天消息
     *
     * @param toUid   对方用户 ID
     * @param content 消息内容
     */
    void sendChatMessage(Context mContext, String toUid, String content,ChatView chatView);

    /**
     * 加载聊天消息
     *
     * @param page  页码
     * @param toUid 对方用户 ID
     */
    void loadChatMessages(Context mContext,int page, String toUid,ChatView chatView);

}
