/*
 * Shows a news special in a NewsSpecialFragment built from the "catid" and "gid" intent extras,
 * under a fixed title. favClickListener favorites the special through ApiClient.collectNews with
 * those same ids when a user is logged in. Otherwise it shows a tip and opens the login screen.
 * The remaining lifecycle overrides report events to the NBS tracing agent.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.news.NewsSpecialFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.util.UserSession;
import com.belvenix.entity.base.BaseResponse;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SpecialActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Kept in fields because favClickListener reads them at click time; they are only set in
     * initViews.
     */
    private String catId;
    private String groupId;

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        catId = intent.getStringExtra("catid");
        groupId = intent.getStringExtra("gid");
        String shareUrl = intent.getStringExtra("share_url");
        String picUrl = intent.getStringExtra("url_image");
        String shareTitle = intent.getStringExtra("title");
        String shareContent = intent.getStringExtra("content");

        setTitleText(getString(R.string.news_special));

        replaceFragment(NewsSpecialFragment.newInstance(catId, groupId));
    }

    /**
     * A public field, so code outside this class can attach it to a view.
     */
    public View.OnClickListener favClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Without a session the favorite request is not sent; the user is told why and sent to
            // log in.
            if(UserSession.isLoggedIn()) {
                addFavorite();
            } else {
                ToastUtils.showToast(SpecialActivity.this, getString(R.string.tip_fav));
                ActivityLauncher.openLogin(SpecialActivity.this);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        private void addFavorite() {
            ApiClient.collectNews(SpecialActivity.this, groupId, catId, 0, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
                @Override
                public void onParsed(BaseResponse response) {
                    super.onParsed(response);
                    // A null parsed response shows no toast; otherwise the server's message is
                    // shown as is.
                    if(response != null) {
                        ToastUtils.showToast(SpecialActivity.this, response.message);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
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
