/*
 * Plays a list of on-demand videos one after another: the list arrives in the launching Intent,
 * entry 0 plays first, and each completed video advances to the next through playNextVod. For each
 * entry showCurrentVod sets the texts, then either plays an .mp4 address directly or fetches a
 * playlist in loadStreamUrl to pick a stream. playWithAd puts an optional video ad or a timed
 * image ad in front, and startPlayback hands the list to the player. The presenter loads details,
 * banner ads and like results, which come back through showVodDetail, showAd and showActionResult.
 * A statistics tracker is created when the player starts preparing and is updated from player
 * callbacks and lifecycle methods.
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
import com.belvenix.api.ApiClient;
import com.belvenix.app.MyApplication;
import com.belvenix.config.ScreenSize;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.VodDetailPresenter;
import com.belvenix.contract.VodDetailView;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.VodDetailResponse;
import com.belvenix.entity.VodListResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.presenter.AccountActionPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.Logger;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.GalsaDex;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.liuguangqiang.android.mvp.Presenter;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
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
import com.vd.model.VodStats;
import com.vd.player.VodPlayer;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class VodPlayerActivity extends BaseActivity implements VodDetailView, TraceFieldInterface {

    /**
     * Ids of the current video and its category, used for presenter calls and the comment box.
     * playNextVod overwrites them with the next entry's tid and catid.
     */
    private String vodId;
    private String catId;

    @Bind(R.id.gsy_player)
    ListGSYVideoPlayer mGsyVideoPlayer;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.etv)
    ExpandableTextView etv;
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;

    @Bind(R.id.player_like)
    LinearLayout llLike;
    @Bind(R.id.media_comment)
    CommentLayout commentLayout;

    @Bind(R.id.iv_like)
    ImageView ivLike;

    @Bind(R.id.banner)
    SimpleImageBanner banner;

    @Bind(R.id.player_container)
    FrameLayout playerContainer;

    @Bind(R.id.iv_ad)
    ImageView ivAd;
    @Bind(R.id.ad_time)
    TextView tvADTime;

    /**
     * The list entry on screen. The share button and showActionResult read it, and showVodDetail
     * writes its agreenum.
     */
    private VodListResponse.DataBean.VodlistBean currentVod;
    private VodListResponse.DataBean.CatInfo catInfo;
    /**
     * Playback list built by playWithAd for the current entry: an optional ad model first, then
     * the main video appended by startPlayback.
     */
    private List<GSYVideoModel> videoModels;
    /**
     * Tracker for the current video, replaced in startPlayStats. It stays null until a preparation
     * happens with category and video info present.
     */
    private VodPlayer playStats;

    private List<BannerItem> bannerItems;
    /**
     * Image-ad countdown and the milliseconds it had left at its last tick. onPause cancels the
     * timer and onResume rebuilds it from adRemainMillis, which is 0 when no image ad is counting.
     */
    private CountDownTimer adCountDown;
    private long adRemainMillis;

    /**
     * Address given to the player for the main video: either the .mp4 address itself or the stream
     * picked by loadStreamUrl.
     */
    private String videoUrl;

    /**
     * Position in vodList of the video being shown. It starts at 0 and only grows, in
     * playNextVod.
     */
    private int currentIndex = 0;

    /**
     * Videos to play in order, read from the Intent extra "vodList". initViews reads index 0
     * without a size check, so the list must hold at least one entry.
     */
    private List<VodListResponse.DataBean.VodlistBean> vodList;

    /**
     * Receives the presenter as Object and casts it, so whatever is passed here has to be a
     * VodDetailPresenter or the cast fails.
     */
    @Override
    public void setUiCallback(Object presenter) {
        setPresenter((VodDetailPresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_player;
    }

    @Override
    public Presenter createPresenter() {
        return new AccountActionPresenter(this, this);
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Extra "tid" becomes vodId and "fid" becomes catId. The list and the category info arrive
        // as Parcelables.
        Intent intent = getIntent();
        if (intent != null) {
            vodId = intent.getStringExtra("tid");
            catId = intent.getStringExtra("fid");
            vodList = intent.getParcelableArrayListExtra("vodList");
            catInfo = intent.getParcelableExtra("cat_info");
        }

        // ScreenSize is shared static state. It is filled from the display metrics only while its
        // width is still 0 or less.
        if (ScreenSize.width <= 0) {
            ScreenSize.width = getResources().getDisplayMetrics().widthPixels;
            ScreenSize.height = getResources().getDisplayMetrics().heightPixels;
        }

        // Gives the player container the full screen width and three quarters of it as height, a
        // 4:3 box: a width of 1080 gives 810 pixels.
        playerContainer.setLayoutParams(new LinearLayout.LayoutParams(ScreenSize.width, (int) (ScreenSize.width * 0.75)));

        mGsyVideoPlayer.setLockLand(true);
        mGsyVideoPlayer.setShowFullAnimation(false);
        mGsyVideoPlayer.setNeedLockFull(false);

        // Each player event is forwarded to the tracker as a state name. Every update is skipped
        // while playStats is null.
        mGsyVideoPlayer.setStandardVideoAllCallBack(new SampleListener() {

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                VodStats stats = new VodStats();
                // Integer division by 1000 drops the remainder, so 125400 becomes 125.
                stats.duration = mGsyVideoPlayer.getDuration() / 1000;
                stats.setEnabled(Boolean.FALSE);
                if (playStats != null) {
                    playStats.finishVodParsing(Boolean.TRUE, stats);
                }

                // 设置广告详情按钮
                showAdDetailButton(mGsyVideoPlayer);
            }

            // When a video ends, the player leaves fullscreen first, then playNextVod
            // advances to the next list entry.
            @Override
            public void onAutoComplete(String url, Object... objects) {
                if (mGsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(VodPlayerActivity.this);
                }
                super.onAutoComplete(url, objects);
                // 先结束这一条的统计，下一条（如 mp4）可能当即开始新的统计
                if (playStats != null) {
                    playStats.updateState("stopped");
                    playStats.complete();
                }
                playNextVod();
            }

            @Override
            public void onEnterFullscreen(GSYBaseVideoPlayer player, String url, Object... objects) {
                // The fullscreen callback passes its own player object, so the ad button is set on
                // that instance too, not only on the inline one handled in onPrepared.
                super.onEnterFullscreen(player, url, objects);

                // 设置广告详情按钮
                showAdDetailButton(player);
            }

            @Override
            public void onPlaying() {
                super.onPlaying();
                if (playStats != null) {
                    playStats.updateState("playing");
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                if (playStats != null) {
                    playStats.updateState("paused");
                }
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                if (playStats != null) {
                    playStats.updateState("playing");
                }
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                if (playStats != null) {
                    playStats.updateState("playing");
                }
            }

            @Override
            public void onClickAdDetail() {
                super.onClickAdDetail();
                // Fullscreen is cleared before the browser opens. When the entry has no ad,
                // nothing more happens.
                if (mGsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    mGsyVideoPlayer.clearFullscreenLayout();
                }
                if (currentVod == null || currentVod.video_ad == null) {
                    return;
                }
                ActivityLauncher.openBrowser(getActivity(), currentVod.video_ad.title, "", currentVod.video_ad.href);
            }

            @Override
            public void onBufferingUpdate() {
                super.onBufferingUpdate();
                if (playStats != null) {
                    playStats.updateState("buffering");
                }
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                super.onClickSeekbar(url, objects);
                if (playStats != null) {
                    playStats.updateState("seeking");
                }
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                super.onClickSeekbarFullscreen(url, objects);
                if (playStats != null) {
                    playStats.updateState("seeking");
                }
            }

            // A tracker is created only when the category and the video info exist, because
            // startPlayStats reads catInfo.catname and video_info.v without checks.
            @Override
            public void onStartPrepareVideo() {
                super.onStartPrepareVideo();
                if (catInfo != null && currentVod != null && currentVod.video_info != null) {
                    startPlayStats();
                }
            }
        });

        // Banner clicks open the browser only for an index inside bannerItems and a URL that
        // starts with "http" after trimming. Other clicks are ignored.
        banner.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);
        banner.setOnItemClickL(new com.flyco.banner.widget.Banner.base.BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                if (bannerItems == null || position >= bannerItems.size()) {
                    return;
                }
                BannerItem item = bannerItems.get(position);
                if (!StringUtils.isEmpty(item.url) && item.url.trim().startsWith("http")) {
                    ActivityLauncher.openBrowser(getActivity(), item.title, item.imgUrl, item.url);
                }
            }
        });
        // The banner stays hidden until showAd receives at least one ad.
        banner.setVisibility(View.GONE);

        // Playback begins with entry 0. A null entry shows nothing.
        currentVod = vodList.get(currentIndex);
        if (currentVod != null) {
            showCurrentVod();
        }
    }

    /**
     * Changes the button only when the current entry has an ad: INVISIBLE keeps its space when the
     * ad has no link, and VISIBLE shows it otherwise. Without an ad, the button keeps whatever
     * state it had.
     */
    private void showAdDetailButton(GSYBaseVideoPlayer player) {
        if (currentVod != null && currentVod.video_ad != null) {
            if (StringUtils.isEmpty(currentVod.video_ad.href)) {
                player.getAdDetailButton().setVisibility(View.INVISIBLE);
            } else {
                player.getAdDetailButton().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces playStats with a tracker for the current entry, labelled with its tid, subject,
     * video address and the category name after a fixed path prefix. Its only caller checks
     * catInfo and video_info first.
     */
    private void startPlayStats() {
        playStats = GalsaDex.beginPreparingWithPlayer(MyApplication.getInstance(), currentVod.tid, currentVod.subject,
                currentVod.video_info.v, "-", "视听/点播/" + catInfo.catname, mGsyVideoPlayer);
    }

    /**
     * Advances the index. Past the end nothing else changes and the last video stays on screen,
     * and a null entry still uses up its index. For a real entry it re-enables the like button and
     * resets its icon, since showActionResult may have disabled it. It then reloads detail and ads
     * for the new ids through initData, and shows and plays the entry.
     */
    private void playNextVod() {
        currentIndex++;
        if (currentIndex < vodList.size()) {
            currentVod = vodList.get(currentIndex);
            if (currentVod != null) {
                catId = currentVod.catid;
                vodId = currentVod.tid;
                commentLayout.setTarget(catId, vodId);
                llLike.setEnabled(true);
                ivLike.setImageResource(R.drawable.ic_fav_n);
                initData();
                showCurrentVod();
            }
        }
    }

    /**
     * Requests the detail for catId and vodId and the ads for catId. The results arrive later in
     * showVodDetail and showAd.
     */
    @Override
    protected void initData() {
        super.initData();
        presenter.loadVodDetail(catId, vodId);
        presenter.loadAd(catId);
    }

    @OnClick({R.id.iv_back, R.id.player_like, R.id.player_share})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.player_like:
                if (!UserSession.isLoggedIn()) {
                    ToastUtils.show(VodPlayerActivity.this, R.string.my_show_like_login_warning);
                    ActivityLauncher.openLogin(VodPlayerActivity.this);
                    // The early return for users who are not logged in skips the exit call at the
                    // end of the method, so it is made here to keep enter and exit paired.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (currentVod != null) {
                    presenter.likeVod(vodId);
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.like_content_has_gone));
                }
                break;
            case R.id.player_share:
                // Sharing needs video_info for its image. The text is the summary, or the subject
                // when the summary is empty.
                if (currentVod != null && currentVod.video_info != null) {
                    String shareContent;
                    if (StringUtils.isEmpty(currentVod.summary)) {
                        shareContent = currentVod.subject;
                    } else {
                        shareContent = currentVod.summary;
                    }
                    ShareHelper.share(VodPlayerActivity.this, currentVod.link_share, currentVod.video_info.i, currentVod.subject, shareContent);
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.share_content_has_gone));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showVodDetail(VodDetailResponse.DataBean data) {
        // Results can arrive after the activity has started finishing, and are dropped then.
        if (isFinishing()) {
            return;
        }
        tvLikeCount.setText(String.valueOf(data.agreenum));
        // 搜索结果打开的节目没有 agreenum，点赞成功后以详情里的数目加一
        if (currentVod != null) currentVod.agreenum = String.valueOf(data.agreenum);

        // 评论是否开放
        switch (data.showcomment) {
            // Only showcomment 1 opens comments, and any other value hides the comment box.
            case 1:
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.hideFontButton();
                commentLayout.setCommentCount(data.comments);
                commentLayout.setTarget(catId, vodId);
                commentLayout.setOnCommentIconClickLinstener(new CommentLayout.CommentIconClickListener() {
                    @Override
                    public void onCommentIconClick() {
                        ActivityLauncher.openComment(VodPlayerActivity.this, catId, vodId);
                    }
                });
                break;
            default:
                commentLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets title and summary, and starts playback only when video_info has a non-empty address. An
     * address ending in .mp4 plays directly, and anything else is fetched as a playlist.
     */
    private void showCurrentVod() {
        etv.setText(currentVod.summary);
        tvName.setText(currentVod.subject);

        if (currentVod.video_info != null && !StringUtils.isEmpty(currentVod.video_info.v)) {
            // A new placeholder cover is set for each entry, so the player shows it until the
            // video starts.
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.ic_media_bg);
            mGsyVideoPlayer.setThumbImageView(imageView);

            if (currentVod.video_info.v.endsWith(".mp4")) {
                videoUrl = currentVod.video_info.v;
                playWithAd();
            } else {
                loadStreamUrl();
            }
        }
    }

    /**
     * Loads the playlist text. The stream address is taken as the text between the end of highTag
     * and the start of lowTag, trimmed. When either tag is missing or lowTag comes first, the original
     * address is used.
     * Empty content starts no playback.
     */
    private void loadStreamUrl() {
        // The fetch is asynchronous, which is why onSuccess checks isFinishing before touching the
        // player.
        ApiClient.loadByUrl(getActivity(), currentVod.video_info.v, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
            private String highTag = "#EXT-X-STREAM-INF:PROGRAM-ID=1, BANDWIDTH=524000";
            private String lowTag = "#EXT-X-STREAM-INF:PROGRAM-ID=1, BANDWIDTH=64000";

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (isFinishing()) {
                    return;
                }
                Logger.logInfo("url content ---> " + content);
                if (!StringUtils.isEmpty(content)) {
                    // 从播放列表中截取高码率流地址，找不到时使用原地址
                    int highSign = content.indexOf(highTag);
                    int lowSign = content.indexOf(lowTag);
                    // Example: highTag is 48 characters long. With highSign 100 the address starts
                    // at 148; with lowSign 200 the 52 characters in between, trimmed of
                    // surrounding line breaks, become videoUrl.
                    if (highSign != -1 && lowSign >= highSign + highTag.length()) {
                        videoUrl = content.substring(highSign + highTag.length(), lowSign).trim();
                    } else {
                        videoUrl = currentVod.video_info.v;
                    }
                    playWithAd();
                }
            }
        });
    }

    /**
     * Builds a new model list for this entry. An active ad (adstatus 1) of type 0 puts its video
     * first when it has an address. Any other type shows the image over the player and delays
     * startPlayback until the countdown ends. With no active ad, or an image ad without an image
     * address, only the main video plays.
     */
    private void playWithAd() {
        videoModels = new ArrayList<GSYVideoModel>();

        // 有视频广告
        if (currentVod.video_ad != null && currentVod.video_ad.adstatus == 1) {
            // 视频广告
            if (currentVod.video_ad.adtype == 0) {
                if (!StringUtils.isEmpty(currentVod.video_ad.v)) {
                    videoModels.add(new GSYVideoModel(0, currentVod.video_ad.v,
                            currentVod.video_ad.title == null ? "" : currentVod.video_ad.title));
                }
                startPlayback(videoModels);
            }
            // 图片广告
            else {
                if (!StringUtils.isEmpty(currentVod.video_ad.i)) {
                    ivAd.setVisibility(View.VISIBLE);
                    tvADTime.setVisibility(View.VISIBLE);
                    ImageLoader.displayImage(VodPlayerActivity.this, currentVod.video_ad.i, ivAd);
                    // The extra 300 ms keeps integer division from losing a second to tick timing.
                    // With itime 5 the timer runs 5300 ms, ticks near 5300, 4300 and so on show 5,
                    // 4, 3, 2, 1, and the last 300 ms pass without a tick before onFinish.
                    long millis = currentVod.video_ad.itime * 1000 + 300;
                    adCountDown = new CountDownTimer(millis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            adRemainMillis = millisUntilFinished;
                            tvADTime.setText("广告还剩" + (millisUntilFinished / 1000) + "秒");
                        }

                        @Override
                        public void onFinish() {
                            ivAd.setVisibility(View.GONE);
                            tvADTime.setVisibility(View.GONE);
                            adRemainMillis = 0;
                            startPlayback(videoModels);
                        }
                    }.start();

                    // Tapping the image opens the ad link in the browser, with the ad title as
                    // page title.
                    ivAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            ActivityLauncher.openBrowser(VodPlayerActivity.this, currentVod.video_ad.title, "", currentVod.video_ad.href);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    startPlayback(videoModels);
                }
            }
        }
        // 无视频广告
        else {
            startPlayback(videoModels);
        }
    }

    /**
     * Appends the main video after any ad model, so an ad sits at index 0 and the main video last.
     * It then gives the list to the player from position 0 and clicks start, so playback begins
     * without a tap.
     */
    private void startPlayback(List<GSYVideoModel> videoModels) {
        videoModels.add(new GSYVideoModel(1, videoUrl, currentVod.subject == null ? "" : currentVod.subject));
        mGsyVideoPlayer.setUp(videoModels, false, 0, "");
        mGsyVideoPlayer.getStartButton().performClick();
    }

    @Override
    public void showActionResult(BaseResponse baseResponse) {
        if (isFinishing()) {
            return;
        }
        ToastUtils.show(this, baseResponse.message);
        // Any result disables the like button until playNextVod re-enables it. On "ok" the count
        // shows the detail's agreenum plus one, so 41 shows 42. A "no" with the already-liked
        // message only fills the icon, and other results leave the icon unfilled.
        llLike.setEnabled(false);
        if (baseResponse.status.equalsIgnoreCase("ok")) {
            tvLikeCount.setText("" + (Integer.valueOf(currentVod.agreenum) + 1));
            ivLike.setImageResource(R.drawable.ic_fav_s);
        } else if (baseResponse.status.equalsIgnoreCase("no")
                && baseResponse.message.equalsIgnoreCase("您已经点过赞")) {
            ivLike.setImageResource(R.drawable.ic_fav_s);
        }
    }

    @Override
    public void showAd(AdResponse ad) {
        if (isFinishing()) {
            return;
        }
        // An empty or null ad list hides the banner and leaves any earlier bannerItems in place.
        if (ad.ads == null || ad.ads.size() <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // bannerItems is rebuilt on each call, so the click handler's positions match the latest
        // source.
        bannerItems = new ArrayList<>();
        for (AdResponse.AdsBean adsBean : ad.ads) {
            BannerItem item = new BannerItem();
            item.imgUrl = adsBean.img;
            item.url = adsBean.adlink;
            item.title = adsBean.title;
            bannerItems.add(item);
        }
        // With fewer than two items, banner.setAutoScrollEnable(false) is called. resumeScroll()
        // and pauseScroll() in onResume and onPause are likewise called only for more than one
        // item.
        if (bannerItems.size() < 2) {
            banner.setAutoScrollEnable(false);
        }
        banner.setSource(bannerItems).startScroll();
    }

    @Override
    protected void onResume() {
        // Resumes the player and marks the tracker as tracking and playing, the reverse of
        // onPause.
        super.onResume();
        mGsyVideoPlayer.onVideoResume();
        if (playStats != null) {
            playStats.setTracking(true);
            playStats.updateState("playing");
        }

        if (banner != null) {
            if (bannerItems != null && bannerItems.size() > 1) {
                banner.resumeScroll();
            }
        }
        // onPause cancels the image-ad timer, so a new one is built from the saved remaining time.
        // This happens only for an image ad (any type but 0) and only while time is left.
        if (adRemainMillis != 0 && videoModels != null
                && currentVod != null && currentVod.video_ad != null && currentVod.video_ad.adtype != 0) {
            // Same tick and finish steps as the timer in playWithAd, but starting from the saved
            // remainder. For example, 3300 ms left resumes the label at 3.
            adCountDown = new CountDownTimer(adRemainMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    adRemainMillis = millisUntilFinished;
                    tvADTime.setText("广告还剩" + (millisUntilFinished / 1000) + "秒");
                }

                @Override
                public void onFinish() {
                    ivAd.setVisibility(View.GONE);
                    tvADTime.setVisibility(View.GONE);
                    adRemainMillis = 0;
                    startPlayback(videoModels);
                }
            }.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGsyVideoPlayer.onVideoPause();
        if (playStats != null) {
            playStats.setTracking(false);
            playStats.updateState("paused");
        }

        if (banner != null) {
            if (bannerItems != null && bannerItems.size() > 1) {
                banner.pauseScroll();
            }
        }
        // Cancelling and clearing the timer keeps the image ad from finishing, and so from
        // starting playback, while the screen is paused.
        if (adCountDown != null) {
            adCountDown.cancel();
            adCountDown = null;
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Location listening in the comment box runs only between onStart and onStop.
        commentLayout.startLocationListening();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        commentLayout.stopLocationListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players and the preview player, then closes the tracker with a stopped
        // state, as onAutoComplete does for a finished video.
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
        if (playStats != null) {
            playStats.updateState("stopped");
            playStats.complete();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen. The activity closes only when the player wasn't
        // fullscreen.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    public void setPresenter(VodDetailPresenter presenter) {
        this.presenter = presenter;
    }
    /**
     * Presenter behind initData and the like button, set through setUiCallback.
     */
    private VodDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing hooks in onCreate, onPostCreate, onPostResume, onStart and onStop report each
        // lifecycle step by class name.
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
