/*
 * Searches for people by keyword and sends them friend requests. Pressing Enter in the search
 * field runs searchFriends. It clears the list, shows the progress bar and fills friendAdapter
 * with the results. Each row's add button calls sendAddRequest with the row's fuid and position.
 * When the response arrives, that item's isSendAddFriendRequest flag is set to 1 or 0 according to
 * the server status, and the list is redrawn. friendAdapter is the state shared by both paths.
 */
package com.belvenix.fragment.me;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.AddFriendsResponse;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class AddFriendFragment extends BaseFragment {

    @Bind(R.id.editTextSearch)
    EditText et_search;
    @Bind(R.id.lv_friends)
    ListView listView;
    @Bind(R.id.pb_loading)
    ProgressBar pb_loading;

    /**
     * Holds the current search results. Each search clears and refills it, and sendAddRequest
     * updates rows in place by index.
     */
    private SimpleListAdapter<AddFriendsResponse.Friend> friendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_friend;
    }

    @Override
    protected void initViews() {
        super.initViews();
        friendAdapter = new SimpleListAdapter<AddFriendsResponse.Friend>(getHostActivity(), R.layout.item_search_friend) {
            @Override
            protected void convert(final AdapterHelper helper, final AddFriendsResponse.Friend friend) {
                // A flag of exactly 1 means a request was already sent: the button shows
                // str_sended, is disabled and turns gray_light. Any other value, for example 0,
                // shows str_add_friend enabled in tab_color.
                helper.setText(R.id.tv_name, friend.nickname)
                        .loadImage(getImageContext(), R.id.iv_avatar, friend.avatar, R.drawable.ic_default_avatar)
                        .setTextRes(R.id.tv_add, friend.isSendAddFriendRequest == 1 ? R.string.str_sended : R.string.str_add_friend)
                        .setViewEnabled(R.id.tv_add, friend.isSendAddFriendRequest != 1)
                        .setTextColor(R.id.tv_add, friend.isSendAddFriendRequest == 1 ? R.color.gray_light : R.color.tab_color)
                        .setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // The position is captured when the button is clicked and used
                                // again when the response arrives to pick the item to update.
                                sendAddRequest(friend.fuid, helper.getPosition());
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
            }
        };
        listView.setAdapter(friendAdapter);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-up of Enter starts a search, so one press triggers one request. The
                // key-down falls through and returns false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    searchFriends();
                    return true;
                }
                return false;
            }
        });
    }


    private void searchFriends() {
        String keyword = et_search.getText().toString();
        // A keyword that StringUtils.isEmpty reports as empty only shows a toast; no request is
        // sent and the current list is kept.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showToast(getHostActivity(), R.string.empty_content);
        } else {
            ApiClient.searchFriends(getHostActivity(), keyword, new ObjectResponseHandler<AddFriendsResponse>(AddFriendsResponse.class) {
                @Override
                public void onBefore() {
                    super.onBefore();
                    pb_loading.setVisibility(View.VISIBLE);
                    // Old results are removed before the request, so the list stays empty while
                    // loading and after a failed search.
                    friendAdapter.clear();
                    friendAdapter.notifyDataSetChanged();
                }

                @Override
                public void onParsed(AddFriendsResponse result) {
                    super.onParsed(result);
                    // A null response or one without a status returns early and leaves the list
                    // empty.
                    if (result == null || result.status == null) {
                        return;
                    }

                    // An empty result shows the empty_search toast. The list is still replaced
                    // with the empty data below.
                    if (result.data.size() == 0) {
                        ToastUtils.showToast(getHostActivity(), R.string.empty_search);
                    }
                    // The list is cleared again before adding, so results from any earlier
                    // response are replaced rather than appended.
                    friendAdapter.clear();
                    friendAdapter.addAll(result.data);
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    // On error only a toast is shown; the list remains as onBefore cleared it.
                    ToastUtils.showToast(getHostActivity(), R.string.error_search);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // The progress bar is hidden here rather than in onParsed, so it is also
                    // hidden after an error.
                    pb_loading.setVisibility(View.GONE);
                }
            });
        }
    }

    private void sendAddRequest(String fuid, final int position) {
        ApiClient.applyFriend(getHostActivity(), fuid, new ObjectResponseHandler<AddFriendResponse>(AddFriendResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // The shared loading dialog is shown before the request, and onAfter dismisses it.
                LoadingHelper.getInstance(getHostActivity()).show();
            }

            @Override
            public void onParsed(AddFriendResponse result) {
                super.onParsed(result);
                if (result == null || result.status == null) {
                    return;
                }
                // The status is matched case-insensitively, so "OK" and "ok" both mark the request
                // as sent.
                if (result.status.equalsIgnoreCase("ok")) {
                    friendAdapter.getItem(position).isSendAddFriendRequest = 1;
                } else {
                    // On any other status the flag is reset to 0, which re-enables the add button,
                    // and the server's message is shown.
                    friendAdapter.getItem(position).isSendAddFriendRequest = 0;
                    ToastUtils.showToast(getHostActivity(), result.message);
                }
                // A redraw makes convert read the changed flag, so the button text, color and
                // enabled state are updated.
                friendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingHelper.getInstance(getHostActivity()).dismiss();
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        // Cancel finishes the whole host activity, not just this fragment.
        getHostActivity().finish();
    }


}
