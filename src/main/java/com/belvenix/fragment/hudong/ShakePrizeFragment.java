/*
 * Runs a shake-to-win screen. A shake sensor triggers a tree-shaking animation, a vibration and an
 * optional sound, then about four seconds later the shake is submitted to the server. A pull-down
 * drawer lists ad tasks fetched from the server. initViews builds the sound pool, animations,
 * sensor listener and list adapter, while initData sets the voice icon and loads the task list.
 * The sensor is unregistered as soon as a shake is detected and is registered again by the submit
 * response or by onResume, so only one shake is processed at a time.
 */
package com.belvenix.fragment.hudong;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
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
import android.widget.ImageView;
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
import com.belvenix.entity.ADShakeCheckOutResponse;
import com.belvenix.entity.LiveShakeResponse;
import com.belvenix.listener.ShakeDetector;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.io.IOException;

public class ShakePrizeFragment extends BaseFragment {

    private Vibrator vibrator = null;
    private ShakeDetector shakeSensor = null;
    /**
     * The pool allows one stream at a time and is released in onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Holds the id returned by load; the shake sequence passes it to play.
     */
    private int shakeSoundId;
    /**
     * horizontalAnim chains into verticalAnim through animationListener.
     */
    private Animation horizontalAnim;
    private Animation verticalAnim;
    private AnimationDrawable frameAnimation;
    @Bind(R.id.shakeBg)
    ImageView shakeBg;
    @Bind(R.id.imageViewFrameAnim)
    ImageView imageViewFrameAnim;

    @Bind(R.id.imageViewVoice)
    ImageView imageViewVoice;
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
     * Set in onPause and cleared in onResume. The delayed submit step and the submit callback
     * check it, so nothing submits or re-registers the sensor while the fragment is paused.
     */
    private boolean paused;

    /**
     * Backs the drawer's list. Its rows are replaced on each load that returns "ok" with a
     * non-empty list.
     */
    private SimpleListAdapter<ADShakeCheckOutResponse.DataBean.ListBean> taskAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liveshake;
    }

    @Override
    protected void initData() {
        super.initData();

        // Resets the guard so a stale value cannot block the first load.
        refreshing = false;
        updateVoiceIcon();

        loadShakeTasks();
    }

    @Override
    protected void initViews() {
        // 方法已过时,但是保留
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);// 参数1，同时允许播放的个数
        // 参数2，流类型(音乐)
        // 参数3，采样质量（目前无效）
        AssetManager manager = getHostActivity().getAssets();
        try {
            // If the asset can't be opened, the error is only printed and no sound is loaded for
            // the later play call.
            AssetFileDescriptor file = manager.openFd("shake.mp3");
            shakeSoundId = soundPool.load(file, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        vibrator = (Vibrator) getHostActivity().getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE);
        // The view's background must be an AnimationDrawable, or this cast throws.
        frameAnimation = (AnimationDrawable) imageViewFrameAnim.getBackground();
        horizontalAnim = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake_tree_horizontal);
        verticalAnim = AnimationUtils.loadAnimation(getHostActivity(), R.anim.shake_tree_vertical);
        // Only the horizontal animation gets the listener, so each shake runs horizontal then
        // vertical, once each.
        horizontalAnim.setAnimationListener(animationListener);

        shakeSensor = new ShakeDetector(getHostActivity());
        shakeSensor.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                // Shake events can arrive after the fragment has left its activity. Touching views
                // then would fail, so those events are dropped.
                if(!isAdded() || isDetached() || isRemoving()){
                    return ;
                }
                shakeBg.startAnimation(horizontalAnim);

                // Listening stops right away so further shaking during the sequence can't restart
                // it. It resumes through submitShake's response or onResume.
                shakeSensor.unregister();
                // 震动
                vibratePhone();
                // The first 2000 ms delay lets the shake animation and the vibration play before
                // the frame animation restarts.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Calling stop before start makes the frame animation restart from its
                        // first frame even if it is still running.
                        frameAnimation.stop();
                        if (imageViewFrameAnim != null) {
                            imageViewFrameAnim.setVisibility(View.VISIBLE);
                            frameAnimation.start();
                            // A true voice_state means muted, which matches updateVoiceIcon, so
                            // the sound plays only when the flag is false.
                            boolean voiceState = PrefsUtils.getBoolean(getHostActivity(),
                                    "voice_state", "shakevoice");
                            if (!voiceState) {
                                // Plays at full volume on both channels, with priority 1, no loop
                                // and normal rate.
                                soundPool.play(shakeSoundId, 1, 1, 1, 0, 1);
                            }
                            // After this second 2000 ms delay, the server call happens about four
                            // seconds after the shake.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // If the fragment paused in between, the shake is dropped.
                                    // onResume registers the sensor again, so the user can shake
                                    // again.
                                    if (paused) {
                                        return;
                                    }
                                    if (UserSession.isLoggedIn()) {
                                        submitShake();
                                    } else {
                                        ToastUtils.showToast(getHostActivity(), "请先登录才能参与摇积分！");
                                        ActivityLauncher.startActivity(getHostActivity(), LoginActivity.class);
                                    }
                                }
                            }, 2000);
                        }
                    }
                }, 2000);
            }
        });

        // The handle drawable follows the drawer state: the down image while open and the up image
        // while closed.
        mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                if(isRemoving() || isDetached()){
                    return ;
                }
                mDrawerBtn.setBackgroundDrawable(ShakePrizeFragment.this.getResources().getDrawable(
                        R.drawable.shake_report_dragger_down));
                TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.0f);

                translate.setDuration(200);
                translate.setFillAfter(true);

            }
        });

        mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {

                if (isRemoving() || isDetached()) {
                    return;
                }
                mDrawerBtn.setBackgroundDrawable(ShakePrizeFragment.this.getResources().getDrawable(
                        R.drawable.shake_report_dragger_up));

                TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);

                translate.setDuration(200);
                translate.setFillAfter(false);
            }
        });

        initAdapter();
        // Pull-to-refresh goes through refreshListener, which shares the refreshing guard with
        // buttonClose.
        swipeLayout.setOnRefreshListener(refreshListener);

    }


    private void initAdapter() {
        taskAdapter = new SimpleListAdapter<ADShakeCheckOutResponse.DataBean.ListBean>(getHostActivity(), R.layout.adtask_list_item) {
            @Override
            protected void convert(AdapterHelper helper, ADShakeCheckOutResponse.DataBean.ListBean bean) {
                // Each row shows one task's image, name and status text.
                helper.loadImage(getImageContext(), R.id.imageViewpic, bean.task_img)
                        .setText(R.id.textViewName, bean.task_name)
                        .setText(R.id.textViewPostStatus, bean.status);
            }
        };
        listViewShake.setAdapter(taskAdapter);
    }

    /**
     * True while a task load is pending. refreshListener and buttonClose set it, and only
     * loadShakeTasks' response clears it, and only while the fragment is still added.
     */
    private boolean refreshing = false;

    private SwipeRefreshLayout.OnRefreshListener refreshListener
            = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Repeated pulls are ignored while a load is pending.
            if (!refreshing) {
                refreshing = true;
                // The load starts 300 ms after the pull rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadShakeTasks();
                    }
                }, 300);
            }
        }
    };

    private void loadShakeTasks() {
        // Results by status: "ok" with a null or empty list hides the drawer, and "ok" with items
        // shows it and replaces the rows. "no" with a present but empty list hides the drawer and
        // toasts the server's message. Every other case only stops the spinner.
        ApiClient.checkoutAdShake(getHostActivity(), new ObjectResponseHandler<ADShakeCheckOutResponse>(ADShakeCheckOutResponse.class) {
            @Override
            public void onParsed(ADShakeCheckOutResponse response) {
                // A response can arrive after the fragment is detached. Views are then left alone,
                // and refreshing stays true.
                if (!isAdded()) {
                    return;
                }
                refreshing = false;
                // The spinner and guard are reset before the status checks, so a null or unknown
                // response still ends the refresh.
                swipeLayout.setRefreshing(false);
                if (response == null || response.status == null) {
                    return;
                }
                if ("ok".equals(response.status)) {
                    if (response.data == null || response.data.list == null || response.data.list.size() == 0) {
                        mDrawer.setVisibility(View.GONE);
                    } else {
                        mDrawer.setVisibility(View.VISIBLE);
                        // Clearing before addAll keeps a reload from duplicating rows.
                        taskAdapter.clear();
                        taskAdapter.addAll(response.data.list);
                    }
                } else if ("no".equals(response.status)) {
                    if (response.data != null && response.data.list != null && response.data.list.size() == 0) {
                        mDrawer.setVisibility(View.GONE);
                        ToastUtils.showToast(getHostActivity(),response.message);
                    }
                }
            }
        });
    }


    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // verticalAnim has no listener, so the chain ends after this vertical shake.
            shakeBg.startAnimation(verticalAnim);
        }
    };

    /**
     * 提交摇一摇
     */
    private void submitShake() {
        ApiClient.loadLiveShake(getHostActivity(), new ObjectResponseHandler<LiveShakeResponse>(LiveShakeResponse.class) {
            @Override
            public void onParsed(LiveShakeResponse response) {
                // Stops any vibration still running and re-arms shaking before the status checks,
                // unless paused (onResume re-arms then). A null response still allows the next shake.
                vibrator.cancel();
                if (!isAdded()) {
                    return;
                }
                if (!paused) {
                    shakeSensor.register(getHostActivity());
                }
                if(response==null || response.status==null){
                    return ;
                }
                // Both "ok" and "no" show the server's message, and any other status shows
                // nothing.
                if("ok".equals(response.status)){
                    ToastUtils.showToast(getHostActivity(), response.message);
                }else if("no".equals(response.status)){
                    ToastUtils.showToast(getHostActivity(), response.message);
                }
            }
        });
    }

    /**
     * The pattern alternates wait and vibrate: a 500 ms pause, a 200 ms buzz, a 500 ms pause and a
     * 200 ms buzz, about 1.4 s in all. submitShake's response cancels it if it is still running.
     */
    private void vibratePhone() {
        // 最后一个-1 只震动一次0代表循环震动 注意时间与数组元素的个数
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    /**
     * 设置声音图标
     * 1.ic_voice_close.png
     * 2.ic_voice_open.png
     */
    private void updateVoiceIcon() {
        // Reads the same flag that toggleVoice writes; true shows the closed icon.
        if (PrefsUtils.getBoolean(getHostActivity(),"voice_state","shakevoice")) {
                imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
            } else {
                imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);

        }
    }

    /**
     * Reloads the task list. It shares the refreshing guard, so a click during a pending load does
     * nothing.
     */
    @OnClick(R.id.buttonClose)
    public void buttonClose() {
        if (!refreshing) {
            refreshing = true;
            loadShakeTasks();
        }
    }

    @OnClick(R.id.imageViewVoice)
    public void toggleVoice() {
        // 获取当前的声音状态
        boolean muted = PrefsUtils.getBoolean(getHostActivity(),
                "voice_state", "shakevoice");
        // The icon shows the state after toggling, and then the inverse is stored. For example,
        // muted true gives the open icon and saves false, so the next shake plays its sound.
        if (muted) {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
        } else {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
        }
        // 改变声音状态
        PrefsUtils.putBoolean(getHostActivity(), "voice_state",
                "shakevoice", !muted);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Arms shake detection each time the fragment resumes, including after a shake that was
        // dropped while it was paused.
        if (shakeSensor != null) {
            shakeSensor.register(this.getHostActivity());
        }
        paused = false;
    }

    @Override
    public void onPause() {
        // Stops detection while the fragment is not in front. Setting paused also stops pending
        // delayed steps from submitting.
        super.onPause();
        if (shakeSensor != null) {
            shakeSensor.unregister();
        }
        paused = true;
    }

    @Override
    public void onDestroy() {
        // Frees the sensor listener and the sound pool; the pool can't play after release.
        super.onDestroy();
        if (shakeSensor != null) {
            shakeSensor.unregister();
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

}
