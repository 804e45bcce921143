/*
 * Runs the launch sequence: ask for storage and phone-state permissions, then fetch a front ad. A
 * usable ad is shown with a one-second countdown on the skip button; otherwise MainActivity opens
 * at once. Every exit (countdown end, skip, ad tap, empty or failed ad, denied permission) goes
 * through openMain. The mainOpened flag lets openMain act only once, so late callbacks cannot
 * start MainActivity a second time.
 */
package com.belvenix.act;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.AdsResponse;
import com.belvenix.permission.PermissionRequester;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.StringUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 启动页：申请权限，显示启动广告（可跳过、可点击进入），然后进入主界面
 */
@NBSInstrumented
public class SplashActivity extends BaseActivity {

    private ImageView ivAd;
    private TextView tvSkip;
    /**
     * Used only for the countdown ticks; openMain and onDestroy remove any pending tick.
     */
    private final Handler handler = new Handler();
    private AdsResponse.AdsData ad;
    /**
     * Seconds shown on the skip button, set from the ad duration and counted down by tick.
     */
    private int secondsLeft;
    /**
     * Set by the first openMain call; later openMain calls and late ad responses check it and
     * return.
     */
    private boolean mainOpened;

    /**
     * Runs once a second. With a 3-second ad the button shows 3, then 2, then 1, and on the third
     * tick the count reaches 0, so MainActivity opens instead of another tick being posted.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                openMain();
            } else {
                tvSkip.setText(getString(R.string.splash_skip, secondsLeft));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        ivAd = (ImageView) findViewById(R.id.iv_ad);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        ivAd.setOnClickListener(new SplashEnterListener(this));
        tvSkip.setOnClickListener(new SplashSkipListener(this));
        setSwipeBackEnable(false);

        // 主界面缺少这两项权限时会退出，所以在这里先申请
        PermissionRequester.create(this)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .setCallback(new SplashActivity$1(this))
                .request();
    }

    void onPermissionGranted() {
        ApiClient.loadFrontAds(this, new ObjectResponseHandler<AdsResponse>(AdsResponse.class) {
            @Override
            public void onParsed(AdsResponse response) {
                // The response can arrive after the user skipped or the activity began finishing,
                // so it is ignored then.
                if (isFinishing() || mainOpened) {
                    return;
                }
                // The ad is shown only when it has a positive duration and an image address;
                // otherwise there is nothing to count down or display.
                if (response != null && response.ad != null && response.ad.duration > 0
                        && !StringUtils.isEmpty(response.ad.image)) {
                    showAd(response.ad);
                } else {
                    openMain();
                }
            }

            @Override
            public void onError(String result) {
                // A failed ad request still lets the app start.
                super.onError(result);
                openMain();
            }
        });
    }

    /**
     * 没有权限时直接进入主界面，由主界面提示并退出
     */
    void onPermissionDenied() {
        openMain();
    }

    private void showAd(AdsResponse.AdsData data) {
        // Kept for onEnterClick, which needs the ad link and image.
        ad = data;
        secondsLeft = data.duration;
        ImageLoader.displayImage(this, data.image, ivAd);
        ivAd.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setText(getString(R.string.splash_skip, secondsLeft));
        // The first tick is posted one second out, because the button already shows the full
        // duration.
        handler.postDelayed(tick, 1000);
    }

    void onEnterClick(View view) {
        // Taps do nothing before an ad with a link is shown, or after MainActivity was opened.
        if (ad == null || StringUtils.isEmpty(ad.adlink) || mainOpened) {
            return;
        }
        String link = ad.adlink;
        // 先进入主界面，广告页在其上打开，返回时回到主界面
        openMain();
        // Gets an empty string, the ad image and the link, and runs after MainActivity has already
        // been started.
        ActivityLauncher.openBrowserNewTask(this, "", ad.image, link);
    }

    void onSkipClick(View view) {
        openMain();
    }

    private void openMain() {
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        // Stops the countdown so no tick keeps running once the screen is left.
        handler.removeCallbacks(tick);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown never touches tvSkip after the activity is
        // destroyed.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
