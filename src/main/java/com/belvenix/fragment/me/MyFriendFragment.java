/*
 * Shows the user's friends in a paged list; each row has a display name, date, avatar and an
 * unread badge. Tapping a row opens the chat screen and zeroes that friend's unread count locally;
 * onResume redraws the rows once any page has loaded, so the badge is gone on return. A long press
 * stores the friend in selectedFriend, which the context menu title and deleteFriend then read.
 * loadData and loadMore both fetch the current page through loadFriends.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.act.ChatActivity;
import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.base.BaseListFragment;
import com.belvenix.entity.MyFriendResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MyFriendFragment extends BaseListFragment<MyFriendResponse.Friend> {

    /**
     * Set by the long-press listener before the context menu is built; read by the menu title and
     * by deleteFriend.
     */
    private MyFriendResponse.Friend selectedFriend;

    /**
     * Set true after any page is appended and never reset, so after that every resume redraws the
     * list.
     */
    private boolean dataChanged = false;

    public static BaseFragment newInstance() {
        return new MyFriendFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();

        adapter = new SimpleListAdapter<MyFriendResponse.Friend>(getFragmentContext(), R.layout.item_my_friend) {
            @Override
            protected void convert(AdapterHelper helper, MyFriendResponse.Friend friend) {
                // Uses fusername when nickname is empty; the same rule gives the chat title.
                helper.setText(R.id.tv_name, StringUtils.isEmpty(friend.nickname) ? friend.fusername : friend.nickname)
                        .setText(R.id.tv_date, friend.dateline)
                        .loadImage(getImageLoader(), R.id.iv_avatar, friend.avatar, R.drawable.ic_default_avatar)
                        .setViewVisible(R.id.tv_unread_count, friend.messagenum > 0);

                if (friend.messagenum > 0)
                    helper.setText(R.id.tv_unread_count, String.valueOf(friend.messagenum));
            }
        };

        bindAdapter();

        pageableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Bundle bundle = new Bundle();
                MyFriendResponse.Friend friend = adapter.getItem(position);
                // Zeroed before the chat opens; the row is redrawn by the notifyDataSetChanged
                // that onResume issues on return.
                friend.messagenum = 0;
                bundle.putString("fid", friend.fuid);
                bundle.putString("title", StringUtils.isEmpty(friend.nickname) ? friend.fusername : friend.nickname);
                ActivityLauncher.startActivityWithBundle(getFragmentContext(), ChatActivity.class, bundle);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // 记录长按的好友，供上下文菜单使用
        pageableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFriend = adapter.getItem(position);
                // Returning false leaves the long click unhandled, so the list goes on to show the
                // context menu built below.
                return false;
            }
        });

        // Item IDs 0 and 1 here match the cases in onContextItemSelected.
        pageableListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                menu.add(0, 0, 0, "删除好友 [" + selectedFriend.nickname + "]");
                menu.add(0, 1, 0, "取消");
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only ID 0 acts; cancel and any other ID fall through to super.
            case 0:
                deleteFriend();
                break;
            case 1:
                break;
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (dataChanged)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        super.loadMore();

        loadFriends();
    }


    @Override
    public void loadData() {
        super.loadData();

        loadFriends();
    }

    private void loadFriends() {
        ApiClient.loadFriendList(getFragmentContext(), page, new ObjectResponseHandler<MyFriendResponse>(MyFriendResponse.class) {
            @Override
            public void onParsed(MyFriendResponse friendResponse) {
                super.onParsed(friendResponse);

                if (friendResponse != null && friendResponse.status != null && friendResponse.data != null) {
                    // An empty first page shows the empty text, while an empty later page is still
                    // passed to appendData.
                    if (page == 1 && friendResponse.data.size() == 0) {
                        setEmptyText(R.string.empty_friend);
                    } else {
                        appendData(friendResponse.data);
                        dataChanged = true;
                    }
                } else {
                    // A missing status or data list shows the empty text whatever the page.
                    setEmptyText(R.string.empty_friend);
                }
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);

                onLoadFailed();
            }

            @Override
            public void onAfter() {
                super.onAfter();

                onLoadFinished();
            }
        });
    }

    private void deleteFriend() {
        // Removal is asked of the server first; the row is removed locally only on an exact,
        // case-sensitive "ok".
        ApiClient.deleteFriend(getContext(), selectedFriend.fuid, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse baseResponse) {
                super.onParsed(baseResponse);

                if (baseResponse != null && baseResponse.status != null) {
                    if ("ok".equals(baseResponse.status)) {
                        adapter.removeItem(selectedFriend);
                        adapter.notifyDataSetChanged();
                    }

                    // The server message is shown for any non-null status, whether the delete
                    // worked or not.
                    ToastUtils.show(getContext(), baseResponse.message);
                }
            }
        });
    }

}
