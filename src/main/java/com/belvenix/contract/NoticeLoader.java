package com.belvenix.contract;

import android.content.Context;

/**
 * Each call receives the Context and the view to update.
 */
public interface NoticeLoader {

    void loadNotices(Context context, int userId, NoticeListView noticeListView);

    void loadNoticePage(Context context,String A,String B,int page,NoticeListView noticeListView);

    void reloadNotices(Context context,String userid,String id,int userId,NoticeListView noticeListView);
}
