/*
 * Loads pages of notices and accepts or refuses friend requests, taking a Context and the target
 * NoticeListView on each call.
 */
package com.belvenix.contract;

import android.content.Context;

public interface NoticeLoader {

    void loadNotices(Context context, int page, NoticeListView noticeListView);

    void acceptFriend(Context context,String uid,String nid,int position,NoticeListView noticeListView);

    void refuseFriend(Context context,String uid,String nid,int position,NoticeListView noticeListView);
}
