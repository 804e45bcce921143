/*
 * Shows a web page in a WebViewFragment and plays videos in an inline player above it when a
 * PlayWebVideoEvent arrives on the event bus. initViews reads the intent extras, sets up the
 * optional comment bar and the share action, then loads the page. onNewIntent repeats the read and
 * the load for the new intent. The event handler passes the video URL through a Handler that holds
 * the activity weakly, and that handler builds a fresh player in place of any earlier one.
 * Lifecycle callbacks pause, resume and release the player, and finish opens MainActivity when no
 * running task is based on it.
 */
package com.belvenix.act;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.config.ScreenSize;
import com.belvenix.fragment.common.WebViewFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Logger;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.GalsaDex;
import com.belvenix.entity.event.PlayWebVideoEvent;
import com.belvenix.widget.CommentLayout;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class WebVideoActivity extends BaseActivity implements TraceFieldInterface{

    private String url;
    private String title;
    private String content;
    private WebViewFragment webViewFragment;
    private String imageUrl;
    private String shareUrl;
    /**
     * Set by the generated view binder. playVideo puts each new player in this container.
     */
    @Bind(R.id.player_container)
    FrameLayout playerContainer;
    private ListGSYVideoPlayer videoPlayer;
    private String pageTitle;
    /**
     * A value of 1 shows the comment bar and turns on its location listening. Any other value,
     * including the default 0, hides the bar.
     */
    private int showComment;
    @Bind(R.id.comment)
    CommentLayout commentLayout;
    private String catId;
    private String gid;

    /**
     * Messages are posted here from the event subscriber, so playVideo runs in a later turn of the
     * message loop. The handler holds the activity only weakly.
     */
    private Handler handler = new PlayVideoHandler(this);

    /**
     * Replaces any existing player. The old view is removed and all GSY videos are released first.
     * A new player is then built, added to the container, set up with the URL and title, and
     * started by simulating a tap on its start button.
     */
    public void playVideo(String videoUrl) {
        if (videoPlayer != null) {
            playerContainer.removeView(videoPlayer);
            GSYVideoPlayer.releaseAllVideos();
        }
        videoPlayer = new ListGSYVideoPlayer(this);
        videoPlayer.setLockLand(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(false);
        // When playback completes in fullscreen, the activity first returns to the windowed player
        // before the default completion handling runs.
        videoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(WebVideoActivity.this);
                }
                super.onAutoComplete(url, objects);
            }
        });
        // The height is width * 9 / 16 in integer math. For example, a width of 1080 gives 9720 /
        // 16 = 607.5, which truncates to 607. This needs ScreenSize.width, which initViews fills
        // in when it is unset.
        videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(ScreenSize.width, ScreenSize.width * 9 / 16));
        playerContainer.addView(videoPlayer);
        videoPlayer.setUp(videoUrl, 2, false, title);
        videoPlayer.getStartButton().performClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_video;
    }

    // Reads the page parameters from the intent extras.
    private void readExtras() {
        // With no extras at all, every field keeps its earlier value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("page_title")) {
                pageTitle = extras.getString("page_title");
                setTitleText(pageTitle);
            }
            if (extras.containsKey("title")) {
                title = extras.getString("title");
                // page_title takes precedence. The title becomes the title text only when
                // page_title is absent or empty.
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
            // These fallbacks run even when the key is absent. content falls back to title, and
            // shareUrl falls back to url, whenever they are empty.
            if (TextUtils.isEmpty(content)) {
                content = title;
            }
            if (extras.containsKey("share_url")) {
                shareUrl = extras.getString("share_url");
            }
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = url;
            }
            // These are read without a containsKey check, so a later intent without them resets
            // catId and gid to null. showComment keeps its earlier value when absent.
            catId = extras.getString("catid");
            gid = extras.getString("gid");
            showComment = extras.getInt("showComment", showComment);
        }
    }

    /**
     * The order matters. The extras must be read before the comment bar is set up, because it uses
     * showComment, catId and gid. url must also be set before showWebPage builds the fragment.
     */
    @Override
    protected void initViews() {
        super.initViews();
        enableEventBus();
        readExtras();

        // Fills the shared screen size only if nothing has set it yet, so playVideo has a width to
        // size the player from.
        if (ScreenSize.width <= 0) {
            ScreenSize.width = getResources().getDisplayMetrics().widthPixels;
            ScreenSize.height = getResources().getDisplayMetrics().heightPixels;
        }
        if (showComment == 1) {
            commentLayout.setTarget(catId, gid);
            // The count defaults to 0 when the extra is missing.
            int commentCount = getIntent().getIntExtra("count", 0);
            commentLayout.setCommentCount(commentCount);
            // The lambda reads catId and gid when the icon is tapped, so it uses the values from
            // the most recent intent.
            commentLayout.setOnCommentIconClickLinstener(() -> ActivityLauncher.openComment(this, catId, gid));
        } else {
            commentLayout.setVisibility(View.GONE);
        }
        initTitleBar();
        addRightAction(R.drawable.ic_share, new WebVideoShareListener(this));
        showWebPage();
    }

    /**
     * Records an analytics event keyed by the title. It then reports the click, using the first
     * main menu title and the page title as context. Finally it opens sharing with the shareUrl,
     * imageUrl, title and content prepared by readExtras.
     */
    final void onShareClick(View view) {
        Logger.logInfo("分享新闻");
        Map<String, Object> map = new HashMap<>();
        map.put("NewsShare", title);
        NBSAppAgent.onEvent("ShareEvent", WebVideoActivity.class.getSimpleName(), map);
        // main_menu_titles needs at least one entry, or indexing element 0 throws.
        GalsaDex.reportClick(getActivity(),
                getResources().getStringArray(R.array.main_menu_titles)[0],
                pageTitle,
                "列表", "分享", "-", title,
                "-");
        ShareHelper.share(getActivity(), shareUrl, imageUrl, title, content);
    }

    // Shows the page URL in a new web fragment.
    private void showWebPage() {
        // Each call builds a new fragment and replaces the current one in fragment_container. This
        // is how onNewIntent reloads the page with a new url.
        webViewFragment = WebViewFragment.newInstance(url, true, false);
        replaceFragment(R.id.fragment_container, webViewFragment);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Location listening is started here and stopped in onStop, and only when the comment bar
        // is shown.
        if (showComment == 1) {
            commentLayout.startLocationListening();
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (showComment == 1) {
            commentLayout.stopLocationListening();
        }
    }

    @Override
    public void onBackPressed() {
        // Until the fragment exists, back does nothing. After that, a fullscreen player only
        // leaves fullscreen. Otherwise the activity closes only when handleBackPressed returns
        // true.
        if (webViewFragment != null) {
            if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                return;
            }
            if (webViewFragment.handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player exists only after the first PlayWebVideoEvent, hence the null checks in this
        // and the other lifecycle callbacks.
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all GSY players and the preview player, but only if this activity ever created
        // a player.
        if (videoPlayer != null) {
            GSYVideoPlayer.releaseAllVideos();
            GSYPreViewManager.instance().releaseMediaPlayer();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            // Forwards activity results to the fragment, which started the request.
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the comment bar in landscape and shows it again in portrait. Other orientation
        // values leave it as it is.
        if (showComment == 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                commentLayout.setVisibility(View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                commentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delivered on the main thread. The URL goes through the handler with what = 0, which is the
     * only code PlayVideoHandler acts on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagePlayVideo(PlayWebVideoEvent event) {
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = event.videoUrl;
        handler.sendMessage(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This replaces the stored intent so readExtras reads the new extras. Values
        // absent from them keep what the earlier intent set.
        setIntent(intent);
        // showWebPage runs after readExtras, so the new fragment gets the updated url.
        readExtras();
        showWebPage();
    }

    @Override
    public void finish() {
        // Before closing, this opens MainActivity if no running task is based on it, so leaving
        // this screen returns to MainActivity.
        if (!isMainActivityRunning()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    // Whether one of the running tasks has MainActivity as its base activity.
    private boolean isMainActivityRunning() {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity does not resolve, the method returns false, and finish then tries to
        // start it.
        ComponentName cname = intent.resolveActivity(getPackageManager());
        if (cname != null) {
            ActivityManager acm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (acm != null) {
                // Checks at most the 10 most recent tasks. On newer Android versions
                // getRunningTasks may return only the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> infos = acm.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo info : infos) {
                    if (info.baseActivity.equals(cname)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static class PlayVideoHandler extends Handler {
        /**
         * A weak reference lets a destroyed activity be collected while messages are still
         * pending. Messages that arrive after that are dropped.
         */
        private final WeakReference<WebVideoActivity> activityRef;

        PlayVideoHandler(WebVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebVideoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only what = 0 plays the URL carried in obj. Any other code is ignored.
            switch (msg.what) {
                case 0:
                    activity.playVideo((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after super.onCreate, so the base class setup, including initViews if it
        // runs there, happens before this call.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These trace hooks report the post-create and post-resume stages before the framework's
        // own handling runs.
        NBSEventTraceEngine.onPostCreateEvent(WebVideoActivity.this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(WebVideoActivity.this.getClass().getName());
        super.onPostResume();
    }
}
