/*
 * Lists votes page by page straight from the API client, without a presenter, and opens a tapped
 * vote's detail screen once the user is logged in. loadVotes requests the current page. It passes
 * rows to the base list on an "ok" status, shows a toast on "no" and marks the end of the list on
 * error. The loading indicator is hidden in onAfter.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.act.LoginActivity;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.VoteResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.RequestUrls;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.util.ArrayList;

public class VoteListFragment extends BaseRecyclerFragment<VoteResponse.DataEntity> {
    @Override
    protected void initViews() {
        super.initViews();
        // Each row shows only the vote title from vote_list_item.
        adapter = new BaseQuickAdapter<VoteResponse.DataEntity, QuickAdapterHelper>(R.layout.vote_list_item) {
            @Override
            protected void convert(QuickAdapterHelper helper, VoteResponse.DataEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, VoteResponse.DataEntity data) {
                helper.setText(R.id.textViewTitle, data.title);
            }
        };
        bindAdapter();
        setLoadMoreListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position is checked against the fragment's data list before it is read, and
                // rows missing a title or link are not opened.
                if (position < getData().size()) {
                    final VoteResponse.DataEntity data = getData().get(position);
                    if (data != null && data.title != null && data.link_content != null) {
                        openVoteLink( data.title, data.link_content, data.fid, data.tid);
                    }
                }

            }
        });
    }

    @Override
    public void reload() {
        super.reload();
        loadData();
    }

    @Override
    public void loadData() {
        loadVotes();
    }

    public void loadVotes() {
        ApiClient.loadVote(getHostActivity(), page, new ObjectResponseHandler<VoteResponse>(VoteResponse.class) {
            @Override
            public void onParsed(VoteResponse response) {
                // A null response, a null status, or any status other than "ok" or "no" leaves the
                // list as it is; a null data list under "ok" becomes an empty list.
                if (response != null) {
                    if ("ok".equals(response.status)) {
                        if (response.data != null) {
                            onDataLoaded(response.data);
                        } else {
                            onDataLoaded(new ArrayList<VoteResponse.DataEntity>());
                        }
                    } else if ("no".equals(response.status)) {
                        ToastUtils.show(getHostActivity(), response.message);
                    }
                }
            }

            @Override
            public void onError(String e) {
                // A request error is shown as the end of the list.
                showNoMore();
            }

            @Override
            public void onAfter() {
                // Hides the loading indicator when the request finishes.
                hideLoading2();
            }
        });
    }

    /**
     * Opens the detail screen for a vote, with the link extended by signed user parameters; guests
     * are sent to the login screen instead and nothing else happens.
     */
    public void openVoteLink(String subject, String link, int fid, String tid) {
        if (UserSession.isLoggedIn()) {
            String params = RequestUrls.signUsernameListParams();
            if (params != null) {
                // Signed parameters are appended with "&", so link must already have a query string.
                // Every "+" becomes "_cutv_": for example, "a+b" is sent as "&q=a_cutv_b". If the
                // parameters are null, the link is left unchanged.
                link += "&q=" + params.replace("+", "_cutv_");
            }
            // fid and tid pass through unchanged, along with the subject as title and the link,
            // which may have been extended.
            ActivityLauncher.openVoteDetail(getHostActivity(), fid, tid, subject, link);
        } else {
            ActivityLauncher.startActivity(getHostActivity(), LoginActivity.class);
        }
    }
}
