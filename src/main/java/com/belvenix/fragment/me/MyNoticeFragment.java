/*
 * Shows notices in a paged list with two row layouts: plain text, and a friend request with agree
 * and reject buttons. Loading and the agree and reject actions go through the NoticeLoader stored
 * in callback, set through setUiCallback or setCallback. Results come back through the
 * NoticeListView methods: showNotices appends a page, showAccepted and showRefused set an item's
 * status and redraw, and hideLoading ends the load. callback must be set before loadData, loadMore
 * or a button tap, since each of these calls it.
 */
package com.belvenix.fragment.me;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.MultiItemTypeSupport;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseListFragment;
import com.belvenix.entity.MyNoticeResponse;
import com.belvenix.contract.NoticeListView;
import com.belvenix.contract.NoticeLoader;
import com.belvenix.presenter.ContextItemPresenter;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MyNoticeFragment extends BaseListFragment<MyNoticeResponse.Notice> implements NoticeListView {


    /**
     * View type of a plain text notice, picked for content_type "txt".
     */
    private final int typeText = 1;
    private final int typeFriendAdd = 2;
    /**
     * Any content_type other than "txt" or "user" falls back to the friend-request type and
     * layout.
     */
    private final int typeDefault = typeFriendAdd;

    private NoticeLoader callback;

    @Override
    public void setUiCallback(Object callback) {
        // The object is cast, so anything that is not a NoticeLoader throws ClassCastException.
        setCallback((NoticeLoader) callback);
    }

    @Override
    public Presenter createPresenter() {
        // The presenter is built with this fragment as its view.
        return new ContextItemPresenter(getFragmentContext(), this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        MultiItemTypeSupport<MyNoticeResponse.Notice> itemTypeSupport = new MultiItemTypeSupport<MyNoticeResponse.Notice>() {

            @Override
            public int getItemViewType(int position, MyNoticeResponse.Notice item) {
                return resolveViewType(position, item);
            }


            @Override
            public int getLayoutId(int position, MyNoticeResponse.Notice item) {
                return resolveLayoutId(position, item);
            }


            @Override
            public int getViewTypeCount() {
                // One type each for typeText and typeFriendAdd.
                return 2;
            }

            public int resolveLayoutId(int position, MyNoticeResponse.Notice data) {
                int layoutId = R.layout.item_notice_text;

                // Layout follows the view type: 1 gives item_notice_text, 2 gives
                // item_notice_friend_btn_add.
                switch (resolveViewType(position, data)) {
                    case typeText:
                        layoutId = R.layout.item_notice_text;
                        break;
                    case typeFriendAdd:
                        layoutId = R.layout.item_notice_friend_btn_add;
                        break;
                }

                return layoutId;
            }

            public int resolveViewType(int position, MyNoticeResponse.Notice data) {
                // Example: "txt" gives 1 and "user" gives 2; any other value keeps the default 2.
                int viewType = typeDefault;

                if (data.content_type.equals("txt"))
                    viewType = typeText;
                else if (data.content_type.equals("user"))
                    viewType = typeFriendAdd;

                return viewType;
            }
        };

        adapter = new SimpleListAdapter<MyNoticeResponse.Notice>(getFragmentContext(), items, itemTypeSupport) {
            @Override
            protected void convert(final AdapterHelper helper, final MyNoticeResponse.Notice notice) {
                if (notice != null) {
                    helper.setText(R.id.tv_date, notice.dateline);

                    // Branches on the layout ID the helper was built from, which resolveLayoutId
                    // chose.
                    switch (helper.layoutId) {
                        case R.layout.item_notice_text:
                            ((TextView) helper.getView(R.id.tv_content)).setText(highlightName(notice.note, notice.nickname, notice.username));
                            break;
                        case R.layout.item_notice_friend_btn_add:
                            // Status 0 means pending and shows both buttons; 1 and 2 hide them and
                            // show the agreed or rejected text from showAccepted or showRefused.
                            helper.setViewVisible(R.id.tv_agree, notice.status == 0)
                                    .setViewVisible(R.id.tv_reject, notice.status == 0)
                                    .setOnClickListener(R.id.tv_agree, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSEventTraceEngine.onClickEventEnter(v, this);
                                            // The row position is passed on, so the result can
                                            // update the same adapter item through showAccepted or
                                            // showRefused.
                                            callback.acceptFriend(getFragmentContext(), notice.authorid, notice.nid, helper.getPosition(), MyNoticeFragment.this);
                                            NBSEventTraceEngine.onClickEventExit();
                                        }
                                    }).setOnClickListener(R.id.tv_reject, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSEventTraceEngine.onClickEventEnter(v, this);
                                            callback.refuseFriend(getFragmentContext(), notice.authorid, notice.nid, helper.getPosition(), MyNoticeFragment.this);
                                            NBSEventTraceEngine.onClickEventExit();
                                        }
                                    }).setViewVisible(R.id.tv_status, notice.status > 0)
                                    .setTextRes(R.id.tv_status, notice.status == 1 ? R.string.str_agreeed : R.string.str_rejected);

                            ((TextView) helper.getView(R.id.tv_content)).setText(highlightName(notice.note, notice.nickname, notice.username));
                            break;
                    }
                }
            }

        };

        bindAdapter();
    }

    /**
     * Colours the first match of nickname in the note; if nickname is empty or not found, the
     * fallback name is used. Example: "Tom added you" with nickname "Tom" colours indices 0 to 3.
     */
    private SpannableString highlightName(String sourceStr, String nickname, String fallbackName) {
        int index = (nickname == null || nickname.isEmpty()) ? -1 : sourceStr.indexOf(nickname);
        String matchedName = nickname;
        if (index < 0) {
            index = sourceStr.indexOf(fallbackName);
            matchedName = fallbackName;
        }

        // When neither name is found, index is -1 and this end is never used, so the text is
        // returned without colour.
        int endIndex = index + matchedName.length();

        SpannableString spannableString = new SpannableString(sourceStr);
        if (index >= 0)
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_color)), index, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    @Override
    public void loadMore() {
        super.loadMore();

        // Same request as loadData; the page number comes from the base class.
        callback.loadNotices(getFragmentContext(), page, this);
    }

    @Override
    public void loadData() {
        super.loadData();

        callback.loadNotices(getFragmentContext(), page, this);
    }

    @Override
    public void showNotices(List<MyNoticeResponse.Notice> items) {
        appendData(items);
    }

    @Override
    public void showLoading() {
        onLoadFailed();
    }

    @Override
    public void hideLoading() {
        onLoadFinished();
    }

    @Override
    public void showAccepted(int itemIndex) {
        // itemIndex is the adapter position passed on the tap; status 1 hides the buttons and
        // shows the agreed text on the redraw.
        adapter.getItem(itemIndex).status = 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefused(int itemIndex) {
        // Status 2 hides the buttons and shows the rejected text, since only status 1 selects the
        // agreed string.
        adapter.getItem(itemIndex).status = 2;
        adapter.notifyDataSetChanged();
    }

    public void setCallback(NoticeLoader callback) {
        this.callback = callback;
    }

}
