package com.belvenix.contract;

import android.content.Context;

/**
 * 聊天 Presenter 接口
 */
public interface ChatPresenter {
    /**
     * 发送聊天消息
     *
     * @param url     地址
     * @param content 消息内容
     */
    void sendChatMessage(Context mContext, String url, String content,ChatView chatView);

    /**
     * 加载聊天消息
     *
     * @param ts  时间戳
     * @param url 地址
     */
    void loadChatMessages(Context mContext,int ts, String url,ChatView chatView);

}
