/*
 * Shows one live stream page. It reads the ids, stream url, title and an optional pre-roll ad from
 * the launch intent, sizes the player to a 4:3 box, then plays an ad clip, shows an image ad with
 * a countdown, or starts the stream directly. The presenter assigned through setUiCallback loads
 * stream details and banner ads for the tid. Those results come back through showLiveVideo and
 * showAd, which fill the title, summary, comment bar and banner. Player callbacks report play,
 * pause, seek, buffering and completion to a stats tracker that exists only if the network was up
 * when preparation started. Lifecycle methods pause and resume the player, tracker, banner scroll
 * and image-ad countdown, keeping the remaining ad time in a field across a pause.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.config.ScreenSize;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.LivePresenter;
import com.belvenix.contract.LiveView;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.LiveVideoResponse;
import com.belvenix.entity.VideoADResponse;
import com.belvenix.presenter.ShareActionPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.NetworkUtil;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.GalsaDex;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.vd.model.LiveStats;
import com.vd.player.LivePlayer;
import com.liuguangqiang.android.mvp.Presenter;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LivePlayerActivity extends BaseActivity implements LiveView {
    private String fid;
    private String tid;

    @Bind(R.id.gsy_player)
    ListGSYVideoPlayer gsyVideoPlayer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.etv)
    ExpandableTextView etv;
    @Bind(R.id.media_comment)
    CommentLayout commentLayout;
    @Bind(R.id.banner)
    SimpleImageBanner banner;
    @Bind(R.id.player_container)
    FrameLayout playerContainer;
    @Bind(R.id.iv_ad)
    ImageView ivAd;
    @Bind(R.id.ad_time)
    TextView tvADTime;

    /**
     * Null until showAd receives at least one ad; banner clicks and scroll resume or pause all
     * check it first.
     */
    private List<BannerItem> bannerItems;
    /**
     * Set only by showLiveVideo when the response carries data. Until then, share shows a toast,
     * while the menu and the ad-detail link do nothing.
     */
    private LiveVideoResponse.LiveVideoData liveData;
    /**
     * Pre-roll ad from the intent, possibly null. adstatus 1 enables it; adtype 0 is handled as a
     * video clip and any other adtype as an image with a countdown.
     */
    private VideoADResponse adData;
    private CountDownTimer adTimer; //广告定时
    private String liveUrl, title;
    /**
     * Play list handed to the player; playVideos appends the live stream after whatever ad entry
     * is already in it.
     */
    private List<GSYVideoModel> videoModels;
    /**
     * Updated on every countdown tick and reset to 0 when the countdown ends. onPause leaves it
     * untouched, so a non-zero value means an image ad was interrupted mid-count.
     */
    private long adRemainMillis; //广告剩余时间

    private LivePresenter model;
    /**
     * Stays null unless initPlayStats ran while the network was available, so every state report
     * below is guarded.
     */
    private LivePlayer playStats;

    /**
     * Besides setPresenter, this is the only path that assigns model; initData calls model
     * directly, so this must run before it.
     */
    @Override
    public void setUiCallback(Object uiCallback) {
        setPresenter((LivePresenter) uiCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_player;
    }

    @Override
    public Presenter createPresenter() {
        return new ShareActionPresenter(this, this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        if (intent != null) {
            tid = intent.getStringExtra("tid");
            // getIntExtra falls back to 0, so a missing fid becomes the string "0" rather than
            // null.
            fid = intent.getIntExtra("fid", 0) + "";
            adData = (VideoADResponse) intent.getSerializableExtra("video_ad");
            liveUrl = intent.getStringExtra("live_url");
            title = intent.getStringExtra("title");
        }

        // ScreenSize is shared static state; it is filled from the display metrics only while its
        // width is still unset (0 or less).
        if (ScreenSize.width <= 0) {
            ScreenSize.width = getResources().getDisplayMetrics().widthPixels;
            ScreenSize.height = getResources().getDisplayMetrics().heightPixels;
        }

        // The container's height is three quarters of its width, a 4:3 box; on a 1080 px wide
        // screen it is 1080 by 810.
        playerContainer.setLayoutParams(new LinearLayout.LayoutParams(ScreenSize.width, (int) (ScreenSize.width * 0.75)));

        banner.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);
        banner.setOnItemClickL(new com.flyco.banner.widget.Banner.base.BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Skips positions past the list and items with empty urls; only links whose
                // trimmed text starts with "http" open the browser screen.
                if (bannerItems != null && position < bannerItems.size()) {
                    BannerItem bannerItem = bannerItems.get(position);
                    if (!StringUtils.isEmpty(bannerItem.url)) {
                        if (bannerItem.url.trim().startsWith("http")) {
                            ActivityLauncher.openBrowser(getActivity(), bannerItem.title, bannerItem.imgUrl, bannerItem.url);
                        }
                    }
                }
            }
        });
        // The banner stays hidden until showAd brings at least one ad.
        banner.setVisibility(View.GONE);

        gsyVideoPlayer.setLockLand(true);
        gsyVideoPlayer.setShowFullAnimation(false);
        gsyVideoPlayer.setNeedLockFull(false); //全屏不锁屏
        gsyVideoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Preparation finished: success is reported to the tracker, and the ad detail
                // button is shown or hidden for the current ad.
                if (playStats != null) playStats.finishLiveParsing(true, new LiveStats());
                updateAdDetailButton(gsyVideoPlayer);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // When playback completes in fullscreen, the player first returns to the normal
                // window, then the tracker records stopped and closes its session.
                if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(LivePlayerActivity.this);
                }

                super.onAutoComplete(url, objects);
                if (playStats != null) {
                    playStats.updateState("stopped");
                    playStats.complete();
                }
            }

            @Override
            public void onPlaying() {
                super.onPlaying();
                if (playStats != null) playStats.updateState("playing");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                if (playStats != null) playStats.updateState("paused");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                if (playStats != null) playStats.updateState("playing");
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                if (playStats != null) playStats.updateState("playing");
            }

            @Override
            public void onClickAdDetail() {
                super.onClickAdDetail();
                // The fullscreen layout is cleared before the browser opens. The link comes from
                // liveData.video_ad, not the intent's adData, so nothing opens until showLiveVideo
                // has delivered data with a video_ad.
                if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    gsyVideoPlayer.clearFullscreenLayout();
                }
                if (liveData != null && liveData.video_ad != null)
                    ActivityLauncher.openBrowser(getActivity(), liveData.video_ad.title, "", liveData.video_ad.href);
            }

            @Override
            public void onBufferingUpdate() {
                super.onBufferingUpdate();
                if (playStats != null) playStats.updateState("buffering");
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                super.onClickSeekbar(url, objects);
                if (playStats != null) playStats.updateState("seeking");
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                super.onClickSeekbarFullscreen(url, objects);
                if (playStats != null) playStats.updateState("seeking");
            }

            @Override
            public void onStartPrepareVideo() {
                super.onStartPrepareVideo();
                // A new tracker is created at each preparation, but only once liveData has
                // arrived; if preparation starts before showLiveVideo, playStats stays null.
                if (liveData != null) initPlayStats(liveData);
            }

            @Override
            public void onEnterFullscreen(GSYBaseVideoPlayer player, String url, Object... objects) {
                super.onEnterFullscreen(player, url, objects);
                // Uses the player passed in, the one showing in fullscreen, so its ad detail
                // button gets the same visibility rule.
                updateAdDetailButton(player);
            }
        });

        // Builds the play list and starts the ad or the stream as soon as the views are set up,
        // without waiting for server data.
        playWithAd();
    }

    /**
     * 更改广告详情按钮的显示
     */
    private void updateAdDetailButton(GSYBaseVideoPlayer player) {
        // Does nothing when there is no pre-roll ad. Otherwise the button is visible only when the
        // ad has a link; when hidden, it is INVISIBLE, so it keeps its space.
        if (adData != null) {
            if (StringUtils.isEmpty(adData.href))
                player.getAdDetailButton().setVisibility(View.INVISIBLE);
            else
                player.getAdDetailButton().setVisibility(View.VISIBLE);
        }
    }

    private void initPlayStats(LiveVideoResponse.LiveVideoData data) {
        // Without a network connection no tracker is created, so all state reports for this
        // session are skipped.
        if (NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) { //仅联网时启动
            playStats = GalsaDex.startLiveGalsaDex(MyApplication.getInstance(), data.tid, data.title, data.liveurl, liveData.title,
                    "视听/直播/");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests use the tid from the intent; their answers arrive later through
        // showLiveVideo and showAd.
        model.loadLiveVideo(tid);

        model.loadLiveAd(tid);
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    protected void onResume() {
        super.onResume();
        gsyVideoPlayer.onVideoResume();
        // The tracker is set back to playing with tracking on; onPause does the reverse, turning
        // tracking off first.
        if (playStats != null) {
            playStats.updateState("playing");
            playStats.setTracking(true);
        }
        // Banners with a single item never scroll, matching the auto-scroll switch in showAd.
        if (banner != null && bannerItems != null && bannerItems.size() > 1) banner.resumeScroll();

        // Restarts the image-ad countdown from the time left at pause. Example: paused with 3400
        // ms left, the new timer shows 3 on its first tick, counts down each second and then plays
        // the list. adRemainMillis is 0 before any tick and after finishing, so no timer is made
        // then.
        if (adRemainMillis != 0 && videoModels != null && adData.adtype != 0) {
            adTimer = new CountDownTimer(adRemainMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    adRemainMillis = millisUntilFinished;
                    tvADTime.setText("广告还剩" + millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    // Same finish as the countdown in playWithAd: hide the image and label, clear
                    // the remaining time, then append the stream and play.
                    ivAd.setVisibility(View.GONE);
                    tvADTime.setVisibility(View.GONE);
                    adRemainMillis = 0;
                    playVideos(videoModels);
                }
            }.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        gsyVideoPlayer.onVideoPause();
        if (playStats != null) {
            playStats.setTracking(false);
            playStats.updateState("paused");
        }
        if (banner != null && bannerItems != null && bannerItems.size() > 1) banner.pauseScroll();

        // Cancelling stops the countdown but keeps adRemainMillis, which onResume uses to start a
        // new one.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen, and the screen closes on the next press.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player resources, then closes the tracking session as stopped.
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
        if (playStats != null) {
            playStats.updateState("stopped");
            playStats.complete();
        }
    }

    @Override
    protected void onStart() {
        // NBS monitor calls wrap the base lifecycle call; the comment bar listens for location
        // only between onStart and onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        commentLayout.startLocationListening();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        commentLayout.stopLocationListening();
    }

    @OnClick({R.id.iv_back, R.id.player_share, R.id.show_menu})
    public void onClick(View view) {
        // The trace enter and exit calls bracket the whole switch, so every click id is traced.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.player_share:
                if (liveData != null) {
                    // Falls back to the title when the summary is empty.
                    String summary = StringUtils.isEmpty(liveData.summary) ? liveData.title : liveData.summary;
                    ShareHelper.share(this, liveData.link_share, liveData.thumburl, liveData.title, summary);
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.share_content_has_gone));
                }
                break;
            case R.id.show_menu:
                if (liveData != null) {
                    ActivityLauncher.openProgramList(this, liveData.title);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    public void setPresenter(LivePresenter present) {
        model = present;
    }

    @Override
    public void showLiveVideo(LiveVideoResponse response) {
        // Results that arrive after finish() are dropped, so the views of a closing screen are not
        // touched.
        if (isFinishing()) return;
        if (response.data != null) {
            liveData = response.data;
            etv.setText(liveData.summary);
            tvName.setText(liveData.title);


            // showcomment 1 turns on the comment bar with its count, target ids and icon handler;
            // any other value hides it.
            switch (response.data.showcomment) {
                case 1:
                    commentLayout.setVisibility(View.VISIBLE);
                    commentLayout.hideFontButton();
                    commentLayout.setCommentCount(response.data.comments);
                    commentLayout.setTarget(fid, tid);
                    commentLayout.setOnCommentIconClickLinstener(new CommentLayout.CommentIconClickListener() {
                        @Override
                        public void onCommentIconClick() {
                            ActivityLauncher.openComment(LivePlayerActivity.this, fid, tid);
                        }
                    });
                    break;
                default:
                    commentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void playWithAd() {
        // Placeholder thumbnail shown in the player before playback begins.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_media_bg);
        gsyVideoPlayer.setThumbImageView(imageView);

        videoModels = new ArrayList<>();

        // A video ad (adtype 0) puts its clip before the stream, and an empty clip url leaves only
        // the stream. An image ad with an image url waits for its countdown before playing. Every
        // other case plays the stream at once.
        if (adData != null && adData.adstatus == 1) {
            if (adData.adtype == 0) {
                if (!StringUtils.isEmpty(adData.v))
                    videoModels.add(new GSYVideoModel(0, adData.v, adData.title == null ? "" : adData.title));
                playVideos(videoModels);
            } else {
                if (!StringUtils.isEmpty(adData.i)) {
                    ivAd.setVisibility(View.VISIBLE);
                    tvADTime.setVisibility(View.VISIBLE);
                    ImageLoader.displayImage(this, adData.i, ivAd);
                    // The countdown lasts itime seconds plus 300 ms; itime 5 gives 5300 ms. It
                    // ticks every second, and integer division makes the first label show 5.
                    long timeSpan = (adData.itime * 1000 + 300);
                    adTimer = new CountDownTimer(timeSpan, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            adRemainMillis = millisUntilFinished;
                            tvADTime.setText("广告还剩" + millisUntilFinished / 1000 + "秒");
                        }

                        @Override
                        public void onFinish() {
                            ivAd.setVisibility(View.GONE);
                            tvADTime.setVisibility(View.GONE);
                            adRemainMillis = 0;
                            playVideos(videoModels);
                        }
                    }.start();

                    // Tapping the image ad opens its link while the countdown keeps running.
                    ivAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            ActivityLauncher.openBrowser(LivePlayerActivity.this, adData.title, "", adData.href);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    playVideos(videoModels);
                }
            }
        } else {
            playVideos(videoModels);
        }
    }

    private void playVideos(List<GSYVideoModel> videoModels) {
        // The live stream is always appended last; an ad clip already in the list therefore plays
        // first.
        videoModels.add(new GSYVideoModel(2, liveUrl, title == null ? "" : title));
        gsyVideoPlayer.setUp(videoModels, false, 0, "");
        // Simulates a tap on the start button, so playback begins without user input.
        gsyVideoPlayer.getStartButton().performClick();
    }

    @Override
    public void showAd(AdResponse response) {
        if (isFinishing()) return;
        // A null or empty ad list hides the banner and leaves bannerItems as it was.
        if (response.ads != null && response.ads.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            bannerItems = new ArrayList<>();
            for (AdResponse.AdsBean adsBean : response.ads) {
                BannerItem item = new BannerItem();
                item.imgUrl = adsBean.img;
                item.url = adsBean.adlink;
                item.title = adsBean.title;
                bannerItems.add(item);
            }

            // With a single item, auto scroll is turned off; onResume and onPause also skip scroll
            // control below two items.
            if (bannerItems.size() < 2) banner.setAutoScrollEnable(false);
            banner.setSource(bannerItems).startScroll();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base onCreate; the same trace calls around base lifecycle
        // methods repeat below.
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

}
