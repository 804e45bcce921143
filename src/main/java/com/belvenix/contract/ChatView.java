package com.belvenix.contract;

import com.belvenix.entity.bean.ChatBean;
import com.liuguangqiang.android.mvp.BaseUi;

import java.util.List;

/**
 * 聊天 View 接口
 */
public interface ChatView extends BaseUi<ChatPresenter> {
    /**
     * 展示聊天消息列表
     */
    void showChatMessages(List<ChatBean> ttsList,int itemCount);

    /**
     * 展示加载中
     */
    void showLoading();

}
