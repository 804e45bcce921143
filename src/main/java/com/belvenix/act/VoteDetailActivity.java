/*
 * Vote detail screen that shows a web page, with share and comment actions. Launch extras supply
 * the title, URL, share data, forum ids and a type. For type 1, the vote detail is fetched from
 * the URL and its HTML is shown in a WebViewFragment, which also replaces fid and tid. For any
 * other type, the URL is loaded straight into the fragment. Comments are posted as replies to the
 * thread named by fid and tid, and activity results and back presses are passed on to the fragment
 * when it exists.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.entity.VoteDetailResponse;
import com.belvenix.fragment.common.WebViewFragment;
import com.belvenix.widget.CommentLayout;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 投票页面详情
 *
 */
@NBSInstrumented
public class VoteDetailActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.comment)
    CommentLayout commentLayout;

    /**
     * The share action and the comment sender read these at click time, so values set later by the
     * vote request are the ones used.
     */
    private String title, url, urlImage, content, shareUrl, fid, tid;
    private int type;
    private WebViewFragment webFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_detail;
    }

    /**
     * Fills the fields from the launch extras. page_title takes priority over title for the title
     * bar, content falls back to title, and share_url falls back to url. With no extras at all,
     * every field stays null and type stays 0.
     */
    private void readExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            String pageTitle = null;
            if (args.containsKey("page_title")) {
                pageTitle = args.getString("page_title");
                setTitleText(pageTitle);
            }
            if (args.containsKey("title")) {
                title = args.getString("title");

                if (TextUtils.isEmpty(pageTitle)) {
                    setTitleText(title);
                }
            }
            if (args.containsKey("url")) {
                url = args.getString("url");
            }
            if (args.containsKey("url_image")) {
                urlImage = args.getString("url_image");
            }
            if (args.containsKey("content")) {
                content = args.getString("content");
            } else {
                content = title;
            }
            if (args.containsKey("share_url")) {
                shareUrl = args.getString("share_url");
            } else {
                shareUrl = url;
            }
            fid = args.getString("fid");
            tid = args.getString("tid");
            // A missing "type" reads as 0, which takes the plain web-page branch.
            type = args.getInt("type");
        }
    }

    @Override
    protected void initViews() {
        // The extras must be read first, because the type check and the URL below depend on them.
        readExtras();

        initTitleBar();
        addRightAction(R.drawable.ic_share, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ShareHelper.share(VoteDetailActivity.this, shareUrl, urlImage, title, content);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        commentLayout.hideFontButton();
        commentLayout.hideCommentCount();
        commentLayout.setOnClickSendListener(new CommentLayout.SendCommentListener() {

            @Override
            public void onSend(String comment, String atUids) {
                sendComment(comment);
            }
        });


        // Type 1 waits for the vote request before showing anything; any other type loads the URL
        // immediately.
        if (type == 1) {
            requestVoteDetail();
        } else {
            webFragment = WebViewFragment.newInstance(url, true, true);
            replaceFragment(R.id.fragment_container, webFragment);
        }
    }

    private void requestVoteDetail() {
        ApiClient.loadVoteDetail(this, url, new ObjectResponseHandler<VoteDetailResponse>(VoteDetailResponse.class) {
            @Override
            public void onParsed(VoteDetailResponse response) {
                super.onParsed(response);
                // No fragment is attached once the activity is finishing, because the answer may
                // arrive after the user has left.
                if (isFinishing()) return;

                // Only a non-null response with status "ok" and data replaces the ids and shows
                // the HTML; any other answer leaves the container empty and fid and tid unchanged.
                if (response != null && "ok".equals(response.status) && response.data != null) {
                    // The response carries fid as a number, so it is turned into the string form
                    // the reply call takes.
                    VoteDetailActivity.this.fid = String.valueOf(response.data.fid);
                    VoteDetailActivity.this.tid = response.data.tid;

                    webFragment = WebViewFragment.newHtmlInstance(response.data.html, true);
                    replaceFragment(R.id.fragment_container, webFragment);
                }
            }
        });
    }

    /**
     * Posts the comment to the thread given by the current fid and tid, switching the comment bar
     * into its sending state before the request and back afterwards.
     */
    private void sendComment(String comment) {
        ApiClient.replyForumThread(this, fid, tid, comment, new ObjectResponseHandler<ReplyResponse>(ReplyResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // This is paired with resetSendButton in onAfter, so the send button is locked for
                // the duration of the request.
                commentLayout.setSendingState();
            }

            @Override
            public void onParsed(ReplyResponse response) {
                super.onParsed(response);

                // "ok" clears the input and shows the message; "no" only shows it. Any other
                // status shows nothing.
                if (response != null && "ok".equals(response.status)) {
                    commentLayout.clearInput();
                    ToastUtils.show(getActivity(), response.message);
                } else if (response != null && "no".equals(response.status)) {
                    ToastUtils.show(getActivity(), response.message);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // A request error shows a generic comment-failure message; it does not show
                // errorMsg.
                ToastUtils.show(getActivity(), R.string.error_comment);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                commentLayout.resetSendButton();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are only passed on once a fragment exists; before the vote HTML loads, they stop
        // here.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves when there is no fragment, or when it is not being removed and handleBackPressed
        // returns true. Before the vote HTML loads, webFragment is null and back leaves directly.
        if (webFragment == null || (!webFragment.isRemoving() && webFragment.handleBackPressed())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base class has finished onCreate; the lifecycle overrides below
        // report each event to the agent before calling through.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
