/*
 * Runs a prize wheel screen: it shows a prize list, a winners ticker and a sponsor image, and
 * spins the wheel image to the angle of a draw result. The presenter passed to setUiCallback feeds
 * showWheelInfo and showWheelResult. While the fragment is resumed, a Timer asks that presenter
 * for wheel info every 5 seconds, and onPause and onDestroy stop it. A start click sets isDrawing
 * and disables the button until the spin ends or the draw gives no spin. computeAngle turns a draw
 * code into a final rotation, and getResultText maps that angle modulo 360 to the message shown
 * after the spin.
 */
package com.belvenix.fragment.hudong;

import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.WheelPresenter;
import com.belvenix.contract.WheelView2;
import com.belvenix.presenter.ContextDeletePresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.entity.WheelInfoResponse;
import com.belvenix.entity.WheelResultResponse;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.widget.dialog.MessagePopupWindow;
import com.belvenix.widget.listview.NoScrollListView;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 抽奖转盘
 */
@NBSInstrumented
public class NativeWheelFragmentShantou extends BaseFragment implements WheelView2 {

    @Bind(R.id.imageViewWheel)
    ImageView imageViewWheel;
    @Bind(R.id.buttonStart)
    Button buttonStart;
    @Bind(R.id.wheel_pro)
    ProgressBar progressBar;
    @Bind(R.id.wheel_sv)
    ScrollView scrollView;
    @Bind(R.id.nslv_prize)
    NoScrollListView prizeLv;
    @Bind(R.id.ll_wheel)
    LinearLayout linearLayout;
    @Bind(R.id.iv_wheel_bg)
    ImageView ivWheelBg;
    @Bind(R.id.ts_winner)
    TextSwitcher textSwitcher;
    /**
     * True from the start click until the draw fails or the spin ends; while it is set, further
     * start clicks are ignored.
     */
    private boolean isDrawing;
    /**
     * Set once any spin has started and never cleared, so every later onPause posts a score
     * refresh event.
     */
    private boolean refreshNeeded = false;
    /**
     * Final rotation of the last spin, ten full turns plus the landing angle, e.g. 3705 for draw
     * code 3; onAnimationEnd reads it modulo 360.
     */
    private int drawAngle;
    private WheelPresenter presenter;
    private SimpleListAdapter<WheelInfoResponse.DataBean.PrizesBean> prizeAdapter;
    private WheelInfoResponse.DataBean.SponsorBean sponsor;
    /**
     * Set by the first wheel info response, after which showLoading no longer hides the content
     * behind the progress bar.
     */
    private boolean dataLoaded;
    private StringBuilder topWinnersText;
    private StringBuilder bottomWinnersText;
    /**
     * Bound to the looper of the thread that builds the fragment; it runs the ticker runnable, and
     * removeCallbacksAndMessages(null) clears every pending post.
     */
    private Handler handler = new Handler();
    /**
     * Rebuilt on every resume, because stopTimer cancels and drops both the Timer and its task,
     * and a cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * The cast throws ClassCastException for any object that is not a WheelPresenter.
     */
    @Override
    public void setUiCallback(Object presenter) {
        setPresenter((WheelPresenter) presenter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        isDrawing = false;

        // Each row shows the prize name and count through a format string, then the prize content.
        prizeAdapter = new SimpleListAdapter<WheelInfoResponse.DataBean.PrizesBean>(getBaseActivity(), R.layout.item_wheel_prize) {

            @Override
            protected void convert(AdapterHelper helper, WheelInfoResponse.DataBean.PrizesBean item) {
                helper.setText(R.id.tv_name_count, getString(R.string.prize_name_and_count, item.name, item.count))
                        .setText(R.id.tv_prize_content, item.content);
            }
        };
        prizeLv.setAdapter(prizeAdapter);

        // TextSwitcher asks the factory for both of its child views, so both get the same 16sp
        // black style with at most six lines.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView textView = new TextView(getBaseActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setMaxLines(6);
                textView.setTextColor(Color.BLACK);
                textView.setLineSpacing(0, (float) 1.1);
                return textView;
            }
        });
        // fillAfter keeps each slide at its end position; these animations stay in place unless
        // showWheelInfo removes them for a short winners list.
        Animation in = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_in);
        in.setInterpolator(new LinearInterpolator());
        in.setFillAfter(true);
        Animation out = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_out);
        out.setInterpolator(new LinearInterpolator());
        out.setFillAfter(true);
        textSwitcher.setInAnimation(in);
        textSwitcher.setOutAnimation(out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_native_wheel_shantou;
    }

    @Override
    public Presenter createPresenter() {
        return new ContextDeletePresenter(this, getBaseActivity());
    }

    @OnClick({R.id.buttonStart, R.id.iv_wheel_bg, R.id.tv_rule})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        switch (view.getId()) {
            case R.id.buttonStart:
                if (isDrawing) {
                    break;
                }
                // start drawing
                isDrawing = true;
                // Disabled before the draw, whose failure without network answers at once; enabled
                // again when the spin ends or when the draw gives no spin.
                buttonStart.setEnabled(false);
                // The answer arrives in showWheelResult, which clears isDrawing and enables the
                // button again when no spin follows.
                presenter.drawWheel();
                break;
            case R.id.iv_wheel_bg:
                // The sponsor page opens only after a response has carried a sponsor with a
                // non-empty url.
                if (sponsor != null && !StringUtils.isEmpty(sponsor.url)) {
                    ActivityLauncher.openBrowser(getBaseActivity(), "推广", sponsor.logo, sponsor.url); // 跳转广告
                }
                break;
            case R.id.tv_rule:
                ActivityLauncher.openBrowserWithShare(getBaseActivity(), getString(R.string.rule_title), "",
                        "https://interact.broadcaster.example/api/v2/turntable/rules", true);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showWheelInfo(WheelInfoResponse result) {
        // Set before the isAdded check, so a response that arrives while the fragment is detached
        // still keeps later loading calls from showing the progress bar.
        dataLoaded = true;
        if (!isAdded()) {
            return;
        }
        setProgressVisibility(View.GONE, View.VISIBLE);
        // Each response, including the timer's repeats every 5 seconds, cancels the running ticker
        // first, so at most one rotation runnable is pending and rotation restarts from the top
        // block.
        handler.removeCallbacksAndMessages(null);
        if (result == null) {
            return;
        }
        // A "no" status only shows the message; any data in the response is still applied.
        if ("no".equals(result.status)) {
            ToastUtils.show(getBaseActivity(), result.message);
        }

        if (result.data == null) {
            return;
        }

        prizeAdapter.clear();
        prizeAdapter.addAll(result.data.prizes);
        topWinnersText = new StringBuilder();
        bottomWinnersText = new StringBuilder();

        // Example: 8 winners put indices 0 to 5 in the top block and 6 to 7 in the bottom block,
        // each line ending in a newline.
        for (int i = 0; i < result.data.winners.size(); i++) {
            WheelInfoResponse.DataBean.WinnersBean winner = result.data.winners.get(i);
            if (i < 6) {
                topWinnersText.append(getString(R.string.winner_result, winner.mobile, winner.prizeName)).append("\n");
            } else {
                bottomWinnersText.append(getString(R.string.winner_result, winner.mobile, winner.prizeName)).append("\n");
            }
        }
        // With six or fewer winners the single block is shown without sliding, and the animations
        // stay removed for later responses, since only initViews sets them.
        if (result.data.winners.size() <= 6) {
            textSwitcher.setInAnimation(null);
            textSwitcher.setOutAnimation(null);
            textSwitcher.setText(topWinnersText.toString());
        }else {
            // Shows the top block at once, then swaps blocks every 5000 ms by reposting itself
            // until the handler is cleared.
            handler.post(new Runnable() {
                private int step = 0;

                @Override
                public void run() {
                    if (step == 0) {
                        textSwitcher.setText(topWinnersText.toString());
                        step = 1;
                    } else if (step == 1) {
                        textSwitcher.setText(bottomWinnersText.toString());
                        step = 0;
                    }
                    handler.postDelayed(this, 5000L);
                }
            });
        }
        // A response without a sponsor leaves the earlier sponsor and its image as they were.
        if (result.data.sponsor != null) {
            sponsor = result.data.sponsor;
            ImageLoader.displayImageWithPlaceholder(getBaseActivity(), result.data.sponsor.logo, ivWheelBg, android.R.color.transparent);
        }
    }

    @Override
    public void showWheelResult(WheelResultResponse result) {
        if (!isAdded()) {
            return;
        }
        // A failed draw, a null result or any status but "ok" enables the button again; only "no"
        // shows the server message.
        if (result == null || !"ok".equals(result.status)) {
            isDrawing = false;
            buttonStart.setEnabled(true);
            if (result != null && "no".equals(result.status)) {
                ToastUtils.show(getBaseActivity(), result.message);
            }
            return;
        }
        // Example: draw 3 gives 105 + 3600 = 3705, which is ten full turns before the wheel lands.
        drawAngle = computeAngle(result.data.draw);
        // Rotates about the image centre from 0 to the final angle; fillAfter keeps the wheel at
        // that angle after the 5 s decelerating spin, and the next spin starts again from 0.
        RotateAnimation animation = new RotateAnimation(0, drawAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(5000);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after the full spin, so the result popup or the login prompt appears
                // once the wheel has stopped.
                isDrawing = false;
                if (UserSession.isLoggedIn()) {
                    // Taking the angle modulo 360 recovers the landing angle, e.g. 3705 % 360 =
                    // 105.
                    String resultText = getResultText(drawAngle % 360);
                    final MessagePopupWindow messagePopupWindow = new MessagePopupWindow(getBaseActivity(), false, resultText);
                    // The popup is centred on the activity view whose id is main.
                    messagePopupWindow.showAtLocation((View) getBaseActivity().findViewById(R.id.main), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show(getBaseActivity(), "请先登录才能参与大转盘！");
                    ActivityLauncher.openLogin(getBaseActivity());
                }
                buttonStart.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageViewWheel.startAnimation(animation);
        refreshNeeded = true;
    }

    @Override
    public void showLoading() {
        // Once any wheel info has arrived, the timer's reloads keep the current content visible
        // instead of switching to the progress bar.
        if (!dataLoaded) {
            setProgressVisibility(View.VISIBLE, View.GONE);
        }
    }


    private void setProgressVisibility(int progress, int content) {
        // The bound views are null after unbind, so calls that arrive once the view is gone do
        // nothing.
        if (progressBar != null && scrollView != null) {
            progressBar.setVisibility(progress);
            scrollView.setVisibility(content);
        }
    }

    @Override
    public void hideLoading() {
        if (isAdded()) {
            setProgressVisibility(View.GONE, View.VISIBLE);
        }
    }

    /**
     * Draw codes 1 to 6 each have a fixed landing angle, and any other code picks one of six
     * angles 60 degrees apart starting at 15, which getResultText maps to consolation texts. Ten
     * full turns are added each time, e.g. a random pick of 2 gives 135 + 3600 = 3735.
     */
    public int computeAngle(int draw) {
        Random random = new Random();
        int angle;
        if (draw == 4) { // 4等奖
            angle = 45;
        } else if (draw == 3) { // 3等奖
            angle = 105;
        } else if (draw == 5) { // 5等奖
            angle = 165;
        } else if (draw == 2) { // 2等奖
            angle = 225;
        } else if (draw == 6) { // 6等奖
            angle = 285;
        } else if (draw == 1) { // 1等奖
            angle = 345;
        } else {
            // nextInt(6) gives 0 to 5, so the angle is one of 15, 75, 135, 195, 255 or 315.
            angle = (random.nextInt(6) * 60) + 15;
        }
        return angle + (10 * 360);
    }

    /**
     * Expects a value from 0 to 359. Each of the twelve angles computeAngle can produce modulo 360
     * has a case, and any other value gives an empty string.
     */
    public String getResultText(int resultAngle) {
        String result = "";
        switch (resultAngle) {
            case 15:
            case 195:
                result = "真可惜！\n谢谢参与！";
                break;
            case 45:
                result = "恭喜您！\n抽中四等奖！";
                break;
            case 75:
            case 255:
                result = "真可惜！\n继续努力！";
                break;
            case 105:
                result = "恭喜您！\n抽中三等奖！";
                break;
            case 135:
            case 315:
                result = "真遗憾！\n再接再厉！";
                break;
            case 165:
                result = "恭喜您！\n抽中五等奖！";
                break;
            case 225:
                result = "恭喜您！\n抽中二等奖！";
                break;
            case 285:
                result = "恭喜您！\n抽中六等奖！";
                break;
            case 345:
                result = "恭喜您！\n抽中一等奖！";
                break;
            default:
                break;
        }
        return result;
    }

    public void setPresenter(WheelPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called from onResume; the task fires at once and then every 5000 ms on the Timer's own
     * thread, and it moves to the UI thread before asking the presenter to reload.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadWheelInfo();
                        }
                    });
                }
            };
        }
        timer.schedule(timerTask, 0, 5000);
    }

    /**
     * Both are set to null so that the next startTimer builds fresh ones.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshNeeded) {
            EventBus.getDefault().post(new RefreshScoreEvent(""));
        }
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending ticker runnable so it no longer changes the switcher after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        stopTimer();
    }
}
