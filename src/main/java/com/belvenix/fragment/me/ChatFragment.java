/*
 * Shows a paged chat thread with the user named by the "fid" argument and sends new messages to
 * them through a ChatPresenter. The presenter answers through showChatMessages with a batch and a
 * type, and through showLoading to end a pull-to-refresh. pageIndex and refreshing are shared
 * between those callbacks and the two load paths: page 1 replaces the list, and later pages add
 * older messages at the top. initViews must run before refresh or send, since it reads targetUid
 * and builds the adapter.
 */
package com.belvenix.fragment.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.MultiItemTypeSupport;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.bean.ChatBean;
import com.belvenix.presenter.ReplyPresenter;
import com.belvenix.contract.ChatPresenter;
import com.belvenix.contract.ChatView;
import com.belvenix.util.StringUtils;
import com.belvenix.util.SwipeRefreshStyler;
import com.belvenix.util.ToastUtils;
import com.liuguangqiang.android.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChatView {

    @Bind(R.id.lv_chat)
    ListView lvChat;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private SimpleListAdapter<ChatBean> chatAdapter;
    private ArrayList<ChatBean> chatList;
    private ChatPresenter presenter;
    /**
     * The case labels in getLayoutId need these to be compile-time constants, which final fields
     * with literal initializers are. Messages sent from targetUid use viewTypeYou, and all others
     * use viewTypeMe.
     */
    private final int viewTypeYou = 1;
    private final int viewTypeMe = 2;
    private final int viewTypeCount = 2;
    /**
     * Holds the page last requested. refresh resets it to 1, each pull increments it before
     * loading, and showChatMessages clears the list only while it is 1.
     */
    private int pageIndex = 1;
    /**
     * Set while a pull-to-refresh load is outstanding, so repeated pulls cannot skip pages.
     * showLoading clears it.
     */
    private boolean refreshing = false;

    public ChatFragment() {
    }

    @Override
    public void setUiCallback(Object uiCallback) {
        setPresenter((ChatPresenter) uiCallback);
    }

    public static BaseFragment newInstance(String id) {
        ChatFragment chatFragment = new ChatFragment();
        // arguments
        Bundle args = new Bundle();
        args.putString("fid", id);
        chatFragment.setArguments(args);
        return chatFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public Presenter createPresenter() {
        return new ReplyPresenter(getHostContext(), this);
    }

    @Override
    public void refresh() {
        super.refresh();
        // 加载
        pageIndex = 1;
        presenter.loadChatMessages(getHostContext(), pageIndex, targetUid, this);
    }

    private String targetUid;

    @Override
    protected void initViews() {
        super.initViews();
        targetUid = getArguments().getString("fid");

        SwipeRefreshStyler.applyColorScheme(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        chatList = new ArrayList<>();
        MultiItemTypeSupport<ChatBean> multiItemTypeSupport = new MultiItemTypeSupport<ChatBean>() {
            @Override
            public int getViewTypeCount() {
                return viewTypeCount;
            }
            @Override
            public int getItemViewType(int position, ChatBean chatBean) {
                return !chatBean.fromuid.equals(targetUid) ? viewTypeMe : viewTypeYou;
            }
            @Override
            public int getLayoutId(int position, ChatBean chatBean) {
                int layoutId = R.layout.item_chat_me;
                switch (getItemViewType(position, chatBean)) {
                    case viewTypeMe:
                        layoutId = R.layout.item_chat_me;
                        break;
                    case viewTypeYou:
                        layoutId = R.layout.item_chat_you;
                        break;
                }
                return layoutId;
            }
        };

        chatAdapter = new SimpleListAdapter<ChatBean>(
                getHostContext(), chatList, multiItemTypeSupport) {
            @Override
            protected void convert(final AdapterHelper helper, ChatBean item) {
                if (item == null) {
                    return;
                }

                // The date is hidden on any row after the first when its dateline is null, the
                // previous row's dateline is null, or the two are equal. For example, datelines
                // "10:00", "10:00", "10:05" show a date on rows 0 and 2 only.
                boolean showDate = true;
                // 判断时间
                if (helper.getPosition() != 0 && (chatAdapter.getCount() <= 1
                        || null == item.dateline
                        || null == chatAdapter.getItem(helper.getPosition() - 1).dateline
                        || chatAdapter.getItem(helper.getPosition() - 1).dateline.equals(item.dateline))) {
                    showDate = false;
                }

                helper.setHtmlText(R.id.tv_content, item.message)
                        .loadImage(getImageLoadHost(), R.id.iv_avatar, item.avatar)
                        .setViewVisible(R.id.tv_date, showDate);
                if (showDate) {
                    helper.setText(R.id.tv_date, item.dateline);
                }
            }

        };

        lvChat.setAdapter(chatAdapter);
    }

    @OnClick(R.id.btn_send)
    public void onClick() {
        // Input is trimmed, so whitespace-only text counts as empty and gets a toast instead of
        // being sent.
        String content = etContent.getText().toString().trim();
        if(StringUtils.isEmpty(content)) {
            ToastUtils.show(getHostContext(), R.string.empty_content);
            return;
        }
        presenter.sendChatMessage(getHostContext(), targetUid, content, this);
    }

    @Override
    public void showChatMessages(List<ChatBean> messages, int type) {
        if(isAdded()) {
            if (pageIndex == 1) {
                chatAdapter.clear();
            }
            // Type 1 appends the batch and scrolls to the bottom. Any other type inserts the batch
            // at the top and selects its last row. For example, 20 older messages select position
            // 19, which keeps the reader at the boundary with what was shown before.
            if (type == 1) {
                chatAdapter.addAll(messages);
                lvChat.setSelection(chatAdapter.getCount());
            } else {
                chatAdapter.addAll(0, messages);
                lvChat.setSelection(messages.size() - 1);
            }

            // The input is cleared after every delivered batch, loads included, not only after a
            // send.
            etContent.setText("");
        }
    }

    @Override
    public void showLoading() {
        // The update is skipped once the fragment is detached or its views are unbound, so the
        // layout is not touched after teardown.
        if(isAdded() && !(isRemoving() || swipeRefreshLayout == null)) {
            swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
        }
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        // A pull loads the next older page. The guard stops a second pull from requesting another
        // page before showLoading reports that the first has finished.
        if (!refreshing) {
            refreshing = true;
            presenter.loadChatMessages(getHostContext(), ++pageIndex, targetUid, this);
        }
    }
}
