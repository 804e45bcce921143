/*
 * Shake-to-win-points screen. initView sets up a one-stream sound pool, the vibrator, the shake
 * detector, the tree animations and the ad request. A shake that comes at least 2000 ms after
 * lastShakeTime animates the tree, stops listening and vibrates; 2 s later it plays the frame
 * animation and, unless muted, a sound; 2 s after that, if not paused, a logged-in user with a
 * network connection triggers requestScore. Shake detection is turned back on after the score
 * request, after a no-network toast, or in onResume. The paused flag, set in onPause and cleared
 * in onResume, blocks both the score request and that re-registration.
 */
package com.belvenix.fragment.hudong;

import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.LoginActivity;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.ShakeADResponse;
import com.belvenix.entity.ShakeScoreRespone;
import com.belvenix.listener.ShakeDetector;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.Logger;
import com.belvenix.util.NetworkUtil;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.io.IOException;

public class ShakeScoreFragment extends BaseFragment {

    @Bind(R.id.shakeBg)
    ImageView shakeBg;
    @Bind(R.id.imageViewFrameAnim)
    ImageView imageViewFrameAnim;
    @Bind(R.id.imageViewAD)
    ImageView imageViewAD;
    @Bind(R.id.imageViewVoice)
    ImageView imageViewVoice;

    /**
     * Taken from the background of imageViewFrameAnim in initView; the delayed shake steps restart
     * it, so that background must be an AnimationDrawable.
     */
    private AnimationDrawable frameAnimation;
    private Animation shakeHorizontalAnim;
    private Animation shakeVerticalAnim;

    private SoundPool soundPool;
    /**
     * If opening shake.mp3 throws, the stack trace is printed and soundId keeps its default value
     * of 0.
     */
    private int soundId;

    private Vibrator vibrator;
    private TranslateAnimation adAnimation;
    private ShakeADResponse.ShakeADData adData;
    /**
     * Read by the delayed shake step and by requestScore's onAfter, so work queued before a pause
     * neither requests points nor turns detection back on.
     */
    boolean paused = false;


    /**
     * Starts at construction time, so a shake within 2 s of creating the fragment is ignored. It
     * is reset when a score result arrives or the network is missing, not when a shake is
     * accepted. Example: with lastShakeTime 10000, a shake at 11500 (difference 1500) is ignored
     * and one at 12000 is accepted.
     */
    private long lastShakeTime = System.currentTimeMillis();
    private long currentShakeTime = 0;


    private ShakeDetector shakeDetector = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shake_score;
    }

    @Override
    protected void initView() {
        super.initView();

        updateVoiceIcon();

        // At most one stream plays at a time, on the music volume stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        AssetManager assetManager = getHostContext().getAssets();
        try {
            AssetFileDescriptor afd = assetManager.openFd("shake.mp3");
            soundId = soundPool.load(afd, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        vibrator = (Vibrator) getHostContext().getSystemService(Service.VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(getHostContext());
        shakeDetector.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                // Shakes arriving while the fragment is being removed are ignored.
                if (!isRemoving()) {
                    currentShakeTime = System.currentTimeMillis();
                    if (Math.abs(currentShakeTime - lastShakeTime) >= 2000) {
                        shakeBg.startAnimation(shakeHorizontalAnim);
                        // Unregistering stops further shakes from starting overlapping sequences
                        // until one of the re-registration paths runs.
                        shakeDetector.unregister();
                        vibrate();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // AnimationDrawable.start has no effect while the animation is
                                // running, so it is stopped first to make each shake play from the
                                // first frame.
                                frameAnimation.stop();
                                if (imageViewFrameAnim != null) {
                                    imageViewFrameAnim.setVisibility(View.VISIBLE);
                                    frameAnimation.start();
                                    // A stored value of true means muted, matching toggleVoice and
                                    // updateVoiceIcon.
                                    if (!PrefsUtils.getBoolean(getHostContext(), "voice_state", "shakevoice")) {
                                        // Plays once, with no loop, at full left and right volume,
                                        // priority 1 and normal rate.
                                        soundPool.play(soundId, 1,
                                                1, 1, 0, 1);
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the fragment was paused during the 4 s sequence,
                                            // nothing is requested and detection stays off until
                                            // onResume registers it again.
                                            if (!paused) {
                                                if (UserSession.isLoggedIn()) {
                                                    if (NetworkUtil.isConnected(getHostContext())) {
                                                        requestScore();
                                                    } else {
                                                        // Resets the 2 s cooldown before listening again, so
                                                        // the user cannot re-shake at once after the
                                                        // no-network toast.
                                                        lastShakeTime = System.currentTimeMillis();
                                                        shakeDetector.register(getHostContext());
                                                        ToastUtils.show(getHostContext(), R.string.no_network);
                                                    }
                                                } else {
                                                    // Detection is not re-registered here; leaving for
                                                    // the login screen pauses this fragment, and
                                                    // onResume registers the detector again on return.
                                                    ToastUtils.show(getHostContext(), "请先登录才能参与摇积分！");
                                                    ActivityLauncher.startActivity(getHostContext(), LoginActivity.class);
                                                }
                                            }


                                        }
                                    }, 2000);
                                }
                            }
                        }, 2000);
                    }

                }
            }
        });
        // Must be assigned before the first accepted shake's delayed step runs, since that step
        // calls stop and start on it.
        frameAnimation = (AnimationDrawable) (imageViewFrameAnim).getBackground();
        shakeHorizontalAnim = AnimationUtils.loadAnimation(getHostContext(), R.anim.shake_tree_horizontal);
        shakeVerticalAnim = AnimationUtils.loadAnimation(getHostContext(), R.anim.shake_tree_vertical);
        // The horizontal sway ends by starting the vertical one through animationListener, so one
        // shake plays both in sequence.
        shakeHorizontalAnim.setAnimationListener(animationListener);

        // Slides the ad up from one of its own heights below its place to its resting position
        // over 300 ms, and fillAfter keeps it there.
        adAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        adAnimation.setDuration(300);
        adAnimation.setFillAfter(true);
        loadAd();

    }


    /**
     * Fetches the points won by a shake. Whatever the outcome, shake detection is turned back on
     * when the request finishes, unless paused (onResume does it then).
     */
    public void requestScore() {
        ApiClient.loadShakeScore(getHostContext(), new ObjectResponseHandler<ShakeScoreRespone>(ShakeScoreRespone.class) {
            @Override
            public void onParsed(ShakeScoreRespone result) {
                if (isAdded()) {
                    // Any parsed result while attached restarts the 2 s cooldown, whether or not
                    // points were won.
                    lastShakeTime = System.currentTimeMillis();
                    if (result == null || result.status == null) {
                        ToastUtils.show(getHostContext(), "抱歉，没抢到积分，再接再厉");
                    } else {
                        if ("ok".equals(result.status)) {
                            // A score of 0 gets a try-again message, and any other value gets a
                            // congratulation that includes the amount.
                            if (result.add_score == 0) {
                                ToastUtils.show(getHostContext(), "哎呀！摇得" + result.add_score + "点积分，再接再厉！");
                            } else {
                                ToastUtils.show(getHostContext(), "恭喜！摇得" + result.add_score + "点积分，继续加油！");
                            }
                        } else if ("no".equals(result.status)) {
                            ToastUtils.show(getHostContext(), result.message);
                        }
                        // Vibration is stopped only when the response had a status; a null result
                        // or null status leaves the pattern running to its end.
                        vibrator.cancel();
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The null check matters because onDestroyView clears shakeDetector while this
                // request may still be in flight.
                if (shakeDetector != null && !paused) {
                    shakeDetector.register(getHostContext());
                }
            }
        });
    }

    public void loadAd() {
        ApiClient.loadShakeAds(getHostContext(), new ObjectResponseHandler<ShakeADResponse>(ShakeADResponse.class) {
            @Override
            public void onParsed(ShakeADResponse result) {
                if (isAdded()) {
                    // A missing body or status is only logged, and the ad view stays as it was.
                    if (result == null || result.status == null) {
                        Logger.logInfo(DebugLog.getLocation() + ",result" + result);
                    } else if ("ok".equals(result.status)) {
                        // Kept for onclickShakeAD, while the ad is shown and animated only when an
                        // image URL is present.
                        adData = result.data;
                        if (result.data != null && !TextUtils.isEmpty(result.data.img)) {
                            ImageLoader.displayFragmentImage(getHostFragment(), result.data.img, imageViewAD);
                            imageViewAD.setVisibility(View.VISIBLE);
                            imageViewAD.startAnimation(adAnimation);
                        }
                    } else if ("no".equals(result.status)) {
                        ToastUtils.show(getHostContext(), result.message);
                    }
                }

            }
        });


    }

    public void vibrate() {
        // The pattern waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms: two pulses
        // over 1400 ms.
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1); // 第二个参数为-1表示不重复
    }

    @OnClick(R.id.imageViewAD)
    void onclickShakeAD() {

        // Clicks before an "ok" ad response arrives do nothing.
        if (null != adData) {
            ActivityLauncher.openBrowser(getHostContext(), "摇积分广告", adData.img, adData.link);
        }

    }

    public void updateVoiceIcon() {
        boolean isMuted = PrefsUtils.getBoolean(getHostContext(), "voice_state", "shakevoice");
        // The preference holds the muted state, so true shows the closed-voice icon.
        if (isMuted) {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
        } else {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
        }
    }

    @OnClick(R.id.imageViewVoice)
    void toggleVoice() {
        boolean isMuted = PrefsUtils.getBoolean(getHostContext(), "voice_state", "shakevoice");
        if (isMuted) {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
        } else {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
        }
        // Stores the opposite of the old value after switching the icon to match it; for example,
        // a stored false (sound on) switches the icon to closed and stores true.
        PrefsUtils.putBoolean(getHostContext(), "voice_state", "shakevoice", !isMuted);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shakeDetector != null) {
            // Stops listening and marks the fragment paused, so queued shake steps and a pending
            // score response do not turn detection back on.
            shakeDetector.unregister();
        }
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shakeDetector != null) {
            shakeDetector.unregister();
            // Nulled so that a score response arriving later skips re-registration.
            shakeDetector = null;
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (hostContext != null) {
            hostContext = null;
        }
    }

    @Override
    public void onResume() {
        if (shakeDetector != null) {
            // Registers before clearing paused, so detection is back on whenever the fragment
            // resumes, including after a trip to the login screen.
            shakeDetector.register(getHostContext());
        }
        super.onResume();
        paused = false;
    }

    /**
     * Only the end callback is used, to chain the vertical sway after the horizontal one.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            shakeBg.startAnimation(shakeVerticalAnim);
        }
    };
}
