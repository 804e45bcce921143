/*
 * Shows the replies posted to the user's own comments as a paged list, with replies already marked
 * read drawn in grey. initViews builds the row adapter, wires the article-link click and
 * load-more, and sets the empty text. Both loadData and reloadData go through loadReplies, which
 * fetches the current page and flags replies whose ids appear in the comma-separated "read_ids"
 * preference. Tapping an article link flags that row read and opens the news detail. onDestroy
 * then overwrites "read_ids" with the ids of every reply the list holds.
 */
package com.belvenix.fragment.me;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.MyCommentListResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsFragment extends BaseRecyclerFragment<MyCommentListResponse.ReplysBean> implements BaseQuickAdapter.OnItemChildClickListener {
    @Override
    protected void initViews() {
        super.initViews();

        adapter = new BaseQuickAdapter<MyCommentListResponse.ReplysBean, QuickAdapterHelper>(R.layout.item_my_comment) {

            @Override
            protected void convert(QuickAdapterHelper helper, MyCommentListResponse.ReplysBean item) {
                bindReply(helper, item);
            }

            // Each row shows the reply date, the user's own comment text in quotes, and the reply
            // text after a fixed prefix.
            protected void bindReply(QuickAdapterHelper helper, MyCommentListResponse.ReplysBean item) {

                helper.
                        setText(R.id.tv_date, item.date).
                        setText(R.id.tv_me, "\u201c " + item.comments.content + " \u201d").
                        setText(R.id.tv_admin, "\u7ba1\u7406\u5458\u56de\u590d\uff1a" + item.content);

                // The read flag only picks the colour, grey when read and black otherwise, so rows
                // are rebound whenever the flag changes.
                helper.setTextColor(R.id.tv_me, item.isRead ? Color.GRAY : Color.BLACK);
                helper.setTextColor(R.id.tv_admin, item.isRead ? Color.GRAY : Color.BLACK);

                // Registering tv_article as a child click view is what routes taps on it to
                // onItemChildClick.
                helper.addOnClickListener(R.id.tv_article);
            }
        };

        adapter.setOnItemChildClickListener(this);
        bindAdapter();
        setLoadMoreListener();
        setEmptyText(getString(R.string.empty_msg));
    }

    @Override
    public void loadData() {
        loadReplies();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        loadReplies();
    }

    private void loadReplies() {


        ApiClient.loadMyReplies(getActivity(), page, new ObjectResponseHandler<MyCommentListResponse>(MyCommentListResponse.class) {
            @Override
            public void onParsed(MyCommentListResponse response) {
                super.onParsed(response);

                // A missing response, a status other than "ok" or a null reply list all fall
                // through to the else branch.
                if (response != null && "ok".equals(response.status) && response.replys != null) {
                    // Mark replies whose ids were stored earlier as already read
                    String readIds = PrefsUtils.getString(getContext(), "com.belvenix.taiyuan.PRE", "read_ids");
                    // Stored ids end with a comma, but split drops trailing empty strings, so
                    // "12,15," gives the tokens "12" and "15".
                    String[] ids = readIds.split(",");
                    for (MyCommentListResponse.ReplysBean bean : response.replys) {
                        for (String id : ids) {
                            // The id is turned into a string to compare it with the stored tokens;
                            // bean.id 15 becomes "15", matches, and that reply is shown grey.
                            if (("" + bean.id).equals(id)) {
                                bean.isRead = true;
                                break;
                            }
                        }
                    }
                    onDataLoaded(response.replys);
                } else {
                    // On a failed or empty reply an empty list is still handed to onDataLoaded, so
                    // every request ends in exactly one onDataLoaded call.
                    onDataLoaded(new ArrayList<MyCommentListResponse.ReplysBean>());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideLoading2();
            }

            @Override
            public void onError(String content) {
                super.onError(content);
                showNoMore();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_article:
                // The typed field adapter is used rather than the raw parameter, so getItem
                // returns a ReplysBean without a cast.
                MyCommentListResponse.ReplysBean item = this.adapter.getItem(position);
                if (item != null) {
                    // The flag lives only in memory until onDestroy writes the ids to preferences;
                    // notifyItemChanged re-binds the row so it turns grey at once.
                    item.isRead = true;
                    this.adapter.notifyItemChanged(position);
                    // Only the reply id, news id, comment title and link content come from the
                    // item; the other arguments are fixed empty strings and zeros.
                    ActivityLauncher.openNewsDetail(getActivity(), item.id + "", item.newsId + "", 0, "", item.comments.Title, "", "", item.comments.link_content, "", 0, 0);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        List<MyCommentListResponse.ReplysBean> data = getData();

        // Remember the ids of all shown replies as read
        StringBuilder sb = new StringBuilder();

        // Every reply held by the list is written, not only the tapped ones, so the next load
        // shows all of them as read.
        for (MyCommentListResponse.ReplysBean bean : data) {
            sb.append(bean.id).append(",");
        }

        PrefsUtils.putString(getActivity(), "com.belvenix.taiyuan.PRE", "read_ids", sb.toString());

    }
}
