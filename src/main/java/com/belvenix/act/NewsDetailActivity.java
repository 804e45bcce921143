/*
 * Shows one news article by placing a NewsDetailFragment built from the launching intent's extras,
 * and lets the user share the article or save it to favourites. initViews calls readExtras first,
 * because both the share button and the fragment arguments depend on the values it sets. Sharing
 * passes favoriteListener to ShareHelper. That listener calls ApiClient.collectNews for a
 * logged-in user and otherwise sends the user to login. Closing the screen starts MainActivity
 * first when it is not the root of a running task, and back presses go to the fragment before the
 * activity may close.
 */
package com.belvenix.act;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvenix.api.ApiClient;
import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.news.NewsDetailFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.Logger;
import com.belvenix.util.GalsaDex;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.entity.base.BaseResponse;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻详情
 */
@NBSInstrumented
public class NewsDetailActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * All of these are filled from intent extras in readExtras; any string whose key is absent
     * stays null.
     */
    private String title, content, url, imageUrl, shareUrl, catId, groupId;
    private int count, showComment, type;
    private String pageTitle;

    /**
     * Kept so onBackPressed can ask the fragment whether the press may close the screen; it is set
     * in initViews, so back handling assumes initViews has run.
     */
    private NewsDetailFragment detailFragment;

    @Override
    protected void initViews() {
        super.initViews();
        readExtras();
        // 只有设置了分享字段，才在右上角显示分享按钮
        if (!StringUtils.isEmpty(shareUrl)) {
            addRightAction(R.drawable.ic_share, new NewsDetailClickListener(this));
        }

        detailFragment = (NewsDetailFragment) NewsDetailFragment.newInstance(catId, groupId, url, count, showComment);
        replaceFragment(detailFragment);
    }

    /**
     * 分享新闻
     */
    final void shareNews(View view) {
        Logger.logInfo("分享新闻");
        // Records a share event with the article title under the key NewsShare, then reports the
        // click through GalsaDex.reportClick using the first main menu title and the page title.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("NewsShare", title);
        NBSAppAgent.onEvent("ShareEvent", NewsDetailActivity.class.getSimpleName(), map);
        // 点击分享埋点
        GalsaDex.reportClick(getActivity(), getResources().getStringArray(R.array.main_menu_titles)[0], pageTitle, "列表", "分享", "-", title, "-");
        ShareHelper.shareWithListener(getActivity(), shareUrl, imageUrl, title, content, favoriteListener);
    }

    /**
     * Title rule: page_title wins for the bar text, and title is shown only when page_title is
     * missing or empty. Example: page_title "Sports" with title "Match report" shows "Sports",
     * while title alone shows "Match report". With no extras at all, every field keeps its
     * default.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("page_title")) {
                pageTitle = extras.getString("page_title");
                setTitleText(pageTitle);
            }
            if (extras.containsKey("title")) {
                title = extras.getString("title");
                if (TextUtils.isEmpty(pageTitle)) {
                    setTitleText(title);
                }
            }
            if (extras.containsKey("url")) {
                url = extras.getString("url");
            }
            if (extras.containsKey("url_image")) {
                imageUrl = extras.getString("url_image");
            }
            if (extras.containsKey("content")) {
                content = extras.getString("content");
            }
            // Missing or empty content falls back to the title, so the share text has a body
            // whenever a title was supplied.
            if (TextUtils.isEmpty(content)) {
                content = title;
            }
            if (extras.containsKey("share_url")) {
                shareUrl = extras.getString("share_url");
            }
            // These keys are read without a containsKey check, so absent strings become null and
            // absent ints become 0.
            catId = extras.getString("catid");
            groupId = extras.getString("gid");
            count = extras.getInt("count");
            type = extras.getInt("type");
            showComment = extras.getInt("showComment");
        }
    }

    @Override
    public void finish() {
        // When no running task has MainActivity as its base, MainActivity is started before this
        // screen closes, so leaving here still lands on the main screen.
        if (!isMainActivityRunning()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    /**
     * 判断 MainActivity 是否已作为某个任务的根 Activity 在运行
     */
    private boolean isMainActivityRunning() {
        // Resolves the MainActivity component, then compares it with the base activity of up to
        // ten running tasks. If the component cannot be resolved or the ActivityManager service is
        // null, the result is false, and finish() then starts MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo task : taskList) {
                    if (task.baseActivity.equals(componentName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 收藏文稿
     */
    public View.OnClickListener favoriteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (UserSession.isLoggedIn())favorite();
            else {
                // A user who is not logged in gets the favourite tip and the login screen, and no
                // request is sent.
                ToastUtils.showToast(NewsDetailActivity.this, getString(R.string.tip_fav));
                ActivityLauncher.openLogin(NewsDetailActivity.this);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        private void favorite() {
            // Type values 10 and 11 are sent as 0; the field itself is overwritten, so every later
            // call also sends 0.
            if (type == 10 || type == 11) type = 0;
            ApiClient.collectNews(NewsDetailActivity.this, groupId, catId, type, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
                @Override
                public void onParsed(BaseResponse response) {
                    super.onParsed(response);
                    if (response != null) {
                        ToastUtils.showToast(NewsDetailActivity.this, response.message);
                    }
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes the screen only when handleBackPressed() returns true. Otherwise the press is
        // consumed here.
        if (detailFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these hooks reports to the tracing agent before calling super, keyed by the
        // class name.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor before the platform
        // handling runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
