/*
 * Runs a live shake screen: the user types a code, the server checks it, and once the code is
 * accepted, shaking the phone submits it while a prize list is shown in a sliding drawer.
 * buttonClose or a pull-to-refresh calls loadPrizes. The first "ok" reply fades out the code box
 * and calls setupShake, which builds the sound, vibration, animations, ShakeDetector, drawer and
 * list adapter once per view. A shake unregisters the detector, vibrates and animates, then after
 * two 2000 ms delays calls sendShake, whose success registers the detector again. The lifecycle
 * methods share the setupDone, requesting and paused flags with these callbacks, and they
 * unregister the detector and release the sound on pause or view teardown.
 */
package com.belvenix.fragment.hudong;

import android.app.Service;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.LoginActivity;
import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.LiveShakeResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.listener.ShakeDetector;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LiveShakeFragment extends BaseFragment {

    @Bind(R.id.shakeBg)
    ImageView shakeBg;
    @Bind(R.id.imageViewFrameAnim)
    ImageView imageViewFrameAnim;
    @Bind(R.id.imageViewVoice)
    ImageView imageViewVoice;
    @Bind(R.id.rl_ShowMsgBox)
    LinearLayout rl_ShowMsgBox;
    @Bind(R.id.editTextEnter)
    EditText editTextEnter;
    @Bind(R.id.buttonClose)
    Button buttonClose;
    @Bind(R.id.slidingDrawer1)
    SlidingDrawer mDrawer;
    @Bind(R.id.handle)
    Button mDrawerBtn;
    @Bind(R.id.listViewShake)
    ListView listViewShake;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.textViewTips)
    TextView textViewTips;

    /**
     * Taken from the background of imageViewFrameAnim in setupShake and restarted on each shake.
     */
    private AnimationDrawable frameAnimation;
    private SoundPool soundPool;
    private int soundId;
    /**
     * vibrator, shakeManager, soundPool and the shake animations stay null until setupShake runs
     * after the first accepted code. vibrate and sendShake use vibrator without a null check, so
     * they depend on that order.
     */
    private Vibrator vibrator = null;
    private ShakeDetector shakeManager = null;
    /**
     * Created on the first non-empty prize reply and refilled in place on each later one.
     */
    private List<LiveShakeResponse.DataBean.PrizeListBean> prizeList;
    private SimpleListAdapter<LiveShakeResponse.DataBean.PrizeListBean> prizeAdapter;
    /**
     * The trimmed code, set only by buttonClose. Refresh, loadPrizes and sendShake all reuse the
     * last value set, even if the text field was edited since.
     */
    private String enterCode;
    /**
     * setupDone makes setupShake run once per view. requesting stops the button and pull-to-refresh
     * from starting overlapping prize requests.
     */
    private boolean setupDone, requesting;
    /**
     * Set by onPause and cleared by onResume. The delayed shake steps and sendShake's success
     * check it, so a pending shake neither submits nor re-registers the detector while the screen
     * is paused.
     */
    private boolean paused = false;

    /**
     * Two animations that are played one after the other on shakeBg for each shake.
     */
    private Animation horizontalAnim, verticalAnim;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liveshake;
    }

    /**
     * Played on the code box when the view is first set up.
     */
    private Animation fadeInAnim;

    /**
     * Played on the code box after the code is accepted. Its listener hides the box once the
     * animation ends.
     */
    private Animation fadeOutAnim;

    @Override
    protected void initViews() {

        fadeInAnim = AnimationUtils.loadAnimation(getAttachedActivity(), R.anim.liveshake_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getAttachedActivity(), R.anim.liveshake_fade_out);
        fadeOutAnim.setAnimationListener(fadeOutAnimListener);

        // Only the code box is usable at first: the drawer is hidden below, and the request guard
        // starts cleared for this view.
        rl_ShowMsgBox.startAnimation(fadeInAnim);
        rl_ShowMsgBox.setVisibility(View.VISIBLE);
        requesting = false;
        updateVoiceIcon();

        // The prize drawer stays hidden until setupShake makes it visible after an accepted code.
        mDrawer.setVisibility(View.GONE);
        textViewTips.setText("输入暗号");
        editTextEnter.setHint("请输入暗号");
    }

    private void setupShake() {
        // Allows at most one sound at a time on the music stream. The last argument is the
        // sample-rate quality, where 0 is the default.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        AssetManager am = getAttachedActivity().getAssets();
        try {
            // If the asset cannot be opened, the trace is printed and soundId is not updated.
            // Setup continues anyway, so vibration and animation still work.
            soundId = soundPool.load(am.openFd("shake.mp3"), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        vibrator = (Vibrator) getAttachedActivity().getApplication().getSystemService(
                Service.VIBRATOR_SERVICE);
        // The layout must give imageViewFrameAnim an animation-list background, otherwise this
        // cast throws ClassCastException.
        frameAnimation = (AnimationDrawable) imageViewFrameAnim.getBackground();
        horizontalAnim = AnimationUtils.loadAnimation(getAttachedActivity(),
                R.anim.shake_tree_horizontal);
        verticalAnim = AnimationUtils.loadAnimation(getAttachedActivity(),
                R.anim.shake_tree_vertical);

        // The listener starts verticalAnim when horizontalAnim ends, so each shake plays a
        // sideways motion and then a vertical one.
        horizontalAnim.setAnimationListener(horizontalAnimListener);
        shakeManager = new ShakeDetector(getAttachedActivity());
        shakeManager.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                // The detector can fire after the fragment has detached, when the views and
                // activity are unusable, so such shakes are ignored.
                if(!isAdded()){
                    return;
                }
                shakeBg.startAnimation(horizontalAnim);
                // Unregistering right away makes further shakes do nothing until sendShake
                // succeeds or the fragment resumes. This keeps one shake from sending several
                // submissions.
                shakeManager.unregister();
                vibrate();// 震动
                // Timeline of one shake: at 0 ms the device vibrates and shakeBg animates; at 2000
                // ms the frame animation and sound play; at 4000 ms the code is submitted or the
                // login screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // AnimationDrawable.start does nothing while the animation is already
                        // running, so stopping it first makes each shake replay it from the first
                        // frame.
                        frameAnimation.stop();
                        if (imageViewFrameAnim != null) {
                            imageViewFrameAnim.setVisibility(View.VISIBLE);
                            frameAnimation.start();
                            // The flag stored under this key is treated as "muted": when it is
                            // true the sound is skipped, while vibration and animation still
                            // happen.
                            boolean muted = PrefsUtils.getBoolean(getAttachedActivity(), "voice_state", "shakevoice");
                            if (!muted && soundPool != null) {
                                // Full volume on both channels, priority 1, loop count 0 (the
                                // sound plays once) and rate 1.0 (normal speed).
                                soundPool.play(soundId, 1.0f, 1.0f, 1, 0,
                                        1.0f);// 播放声音
                            }
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // The screen may have paused during the 4000 ms wait. In that
                                    // case nothing is sent, and the detector stays off until
                                    // onResume registers it.
                                    if (!paused) {
                                        // Without a login the shake is not sent. The user gets a
                                        // toast and the login screen instead, and the detector
                                        // stays unregistered until the next resume.
                                        if (UserSession.isLoggedIn()) {
                                            sendShake();
                                        } else {
                                            ToastUtils.show(getAttachedActivity(),"请先登录才能参与现场摇！");
                                            //用户没有登录，跳转到登录界面
                                            ActivityLauncher.startActivity(getAttachedActivity(), LoginActivity.class);
                                        }
                                    }
                                }
                            }, 2000);
                        }
                    }
                }, 2000);
            }
        });

        // The drawer appears only here, so the prize list is reachable only after a code is
        // accepted.
        mDrawer.setVisibility(View.VISIBLE);
        mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            public void onDrawerOpened() {
                // The drawer listeners swap the handle's arrow image between down when open and up
                // when closed.
                mDrawerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shake_report_dragger_down));

                TranslateAnimation translateup = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1);
                translateup.setDuration(200);
                translateup.setFillAfter(true);
            }
        });
        mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {
                mDrawerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shake_report_dragger_up));
                TranslateAnimation translateup = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0);
                translateup.setDuration(200);
                translateup.setFillAfter(false);
            }
        });
        // The refresh listener is attached only here, so pull-to-refresh does nothing before the
        // first accepted code.
        setupAdapter();
        swipeLayout.setOnRefreshListener(refreshListener);
        // This flag keeps later "ok" replies from building the detector, sound pool and adapter a
        // second time. onDestroyView clears it for a new view.
        setupDone = true;
    }

    /**
     * Each row shows the prize image, its level, its name and the remaining count as "剩余:"
     * followed by the number. For example, num 3 gives "剩余:3".
     */
    public void setupAdapter() {
        prizeAdapter = new SimpleListAdapter<LiveShakeResponse.DataBean.PrizeListBean>(getAttachedActivity(), R.layout.liveshake_list_item) {
            @Override
            protected void convert(AdapterHelper helper, LiveShakeResponse.DataBean.PrizeListBean item) {
                helper.loadImage(getImageLoader(), R.id.imageViewPic, item.img)
                        .setText(R.id.textViewPresentNum, item.level)
                        .setText(R.id.textViewPresentName, item.prize_name)
                        .setText(R.id.textViewPresentLeft, "剩余:" + item.num);
            }
        };
        listViewShake.setAdapter(prizeAdapter);
    }

    /**
     * Submits the current enterCode. Only a successful response stops the vibration and registers
     * the detector again, unless paused. Otherwise shaking stays off until the next onResume.
     */
    public void sendShake() {

        // Sends the same enterCode that loadPrizes accepted. The server's message, if any, is
        // shown as a toast.
        ApiClient.submitShake(getAttachedActivity(), enterCode, new ObjectResponseHandler<BaseResponse>(
                BaseResponse.class) {

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // Stops the vibration if it is still running when the reply comes back.
                vibrator.cancel();
                if (shakeManager != null && !paused) {
                    shakeManager.register(getAttachedActivity());
                }
            }

            @Override
            public void onParsed(BaseResponse result) {
                if (result != null) {
                    if (result.message != null) {
                        ToastUtils.show(getAttachedActivity(), result.message);
                    }
                }
            }
        });
    }

    /**
     * Checks enterCode with the server. On "ok" it sets up shaking once and replaces the prize
     * rows; on "no" it shows the message and shakes the close button.
     */
    public void loadPrizes() {
        ApiClient.checkoutLiveShake(getAttachedActivity(), enterCode, new ObjectResponseHandler<LiveShakeResponse>(
                LiveShakeResponse.class) {

            @Override
            public void onParsed(LiveShakeResponse result) {

                // Returns before clearing requesting. A reply that arrives after the fragment has
                // detached therefore leaves the flag set, and the next view's initViews clears it
                // again.
                if(!isAdded()){
                    return;
                }

                // Clearing the guard here lets the button or a pull-to-refresh start the next
                // request. The spinner is also stopped, whatever the reply says.
                requesting = false;
                if(swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                }
                if (result != null) {
                    if (result.status != null) {
                        if ("ok".equals(result.status)) {
                            // The code box fades out on every "ok", including refreshes where the
                            // box is already hidden.
                            rl_ShowMsgBox.startAnimation(fadeOutAnim);

                            if (!setupDone) {
                                setupShake();
                            }
                            if (result.data != null) {
                                // A null or empty prize list leaves the rows from the previous
                                // reply on screen instead of clearing them.
                                if (result.data.prize_list != null && result.data.prize_list.size() != 0) {
                                    if (prizeList == null) {
                                        prizeList = new ArrayList<LiveShakeResponse.DataBean.PrizeListBean>();
                                    }
                                    // The rows are replaced, not appended. For example, a reply
                                    // with 2 prizes after one with 5 leaves 2 rows.
                                    if (!prizeList.isEmpty()) {
                                        prizeList.clear();
                                    }
                                    prizeList.addAll(result.data.prize_list);
                                    prizeAdapter.clear();
                                    prizeAdapter.addAll(prizeList);
                                }
                            }
                        } else if ("no".equals(result.status)) {
                            ToastUtils.show(getAttachedActivity(), result.message);
                            Animation shake = AnimationUtils.loadAnimation(
                                    getAttachedActivity(), R.anim.shake);
                            buttonClose.startAnimation(shake);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String json) {
                // Parses the raw JSON a second time as a BaseResponse only to read status and
                // message, and shows the message when the status is "no".
                super.onSuccess(json);
                BaseResponse response = JsonUtils.fromJson(json,
                        BaseResponse.class);
                if (response != null) {
                    if (response.status != null && response.status.equals("no")) {
                        ToastUtils.show(getAttachedActivity(), response.message);
                    }
                }
            }

        });
    }



    /**
     * Pattern values alternate wait and vibrate in milliseconds: wait 500, buzz 200, wait 500,
     * buzz 200, for 1400 ms in total. Repeat index -1 plays it once.
     */
    public void vibrate() {
        long[] pattern = {500, 200, 500, 200}; // OFF/ON/OFF/ON...
        vibrator.vibrate(pattern, -1);
    }

    /**
     * Sets the icon from the stored flag: true shows the closed-voice image, false the open one.
     */
    public void updateVoiceIcon() {
        boolean muted = PrefsUtils.getBoolean(getAttachedActivity(), "voice_state", "shakevoice");
        if (muted) {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
        } else {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
        }
    }

    /**
     * Reads the stored flag, shows the icon for the opposite state and saves the inverted flag.
     * The next shake's sound check reads the new value.
     */
    @OnClick(R.id.imageViewVoice)
    void toggleVoice() {
        boolean muted = PrefsUtils.getBoolean(getAttachedActivity(), "voice_state", "shakevoice");
        if (muted) {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
        } else {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
        }
        PrefsUtils.putBoolean(getAttachedActivity(), "voice_state", "shakevoice", !muted);
    }

    @OnClick(R.id.buttonClose)
    void buttonClose() {
        // Surrounding spaces are trimmed, so a code of only spaces counts as empty and shows the
        // prompt instead of sending a request.
        enterCode = editTextEnter.getText().toString().trim();
        if (StringUtils.isEmpty(enterCode)) {
            ToastUtils.show(getAttachedActivity(), R.string.enterliveshakepwshnjs);
            Animation shake = AnimationUtils.loadAnimation(getAttachedActivity(), R.anim.shake);
            buttonClose.startAnimation(shake);
        } else {
            // The requesting guard ignores taps while an earlier check is still pending.
            if (!requesting) {
                requesting = true;
                loadPrizes();
            }
        }

    }

    /**
     * Stops shake detection while the screen is hidden. Setting paused also cancels any pending
     * submission.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (shakeManager != null) {
            shakeManager.unregister();
        }
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing setupDone makes the next accepted code rebuild the detector and sound pool for
        // the new view. The pool is released here and set to null, so a pending shake skips its
        // sound.
        setupDone = false;
        if (shakeManager != null) {
            shakeManager.unregister();
            shakeManager = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * shakeManager is still null before the first accepted code, so nothing is registered until
     * setupShake has run.
     */
    @Override
    public void onResume() {
        if (shakeManager != null) {
            shakeManager.register(getAttachedActivity());
        }
        super.onResume();
        paused = false;
    }

    /**
     * Runs the same guarded request as the button. It waits 300 ms before calling loadPrizes, and
     * loadPrizes stops the spinner when the reply is parsed.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!requesting) {
                requesting = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPrizes();
                    }
                }, 300);
            }

        }
    };

    /**
     * Chains the vertical motion after the horizontal one. Only the end event matters here.
     */
    private Animation.AnimationListener horizontalAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            shakeBg.startAnimation(verticalAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Hides the code box only when the fade-out ends, so the box stays visible while it fades.
     */
    private Animation.AnimationListener fadeOutAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            rl_ShowMsgBox.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
