/*
 * A prize-wheel screen that shows the prize tiers and recent winners, asks the presenter for a
 * draw, and animates the wheel to the drawn result. initViews requests the wheel info and sets up
 * both list adapters. showWheelInfo fills the lists, and onClick starts a draw that the spinning
 * flag guards. showWheelResult maps the draw code to an angle with getRotationAngle, spins the
 * wheel image, and on animation end turns that angle back into a message with getResultMessage.
 * After any draw, onPause posts a score-refresh event.
 */
package com.belvenix.fragment.hudong;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.list.AdapterHelper;
import com.belvenix.adapter.list.SimpleListAdapter;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.WheelStandardPresenter;
import com.belvenix.contract.WheelStandardView;
import com.belvenix.presenter.ShareDialogPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.entity.WheelInfoResponseStandard;
import com.belvenix.entity.WheelResultResponseStandard;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.widget.dialog.MessagePopupWindow;
import com.belvenix.widget.listview.NoScrollListView;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 大转盘
 */

@NBSInstrumented
public class NativeWheelFragmentStandard extends BaseFragment implements
        WheelStandardView {
    @Bind(R.id.buttonStart)
    Button buttonStart;
    @Bind(R.id.imageViewWheel)
    ImageView imageViewWheel;
    @Bind(R.id.rl_wheel)
    RelativeLayout rlWheel;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    @Bind(R.id.nslv_prize)
    NoScrollListView prizeLv;
    @Bind(R.id.nslv_winner)
    NoScrollListView winnerLv;
    @Bind(R.id.wheel_pro)
    ProgressBar progressBar;
    @Bind(R.id.wheel_sv)
    ScrollView scrollView;

    /**
     * Assigned through setUiCallback/setPresenter and used from initViews onward, so it must be
     * set before the views are initialised.
     */
    private WheelStandardPresenter presenter;
    private SimpleListAdapter<WheelInfoResponseStandard.DataBean.NewPrizesBean> prizeAdapter;
    private SimpleListAdapter<WheelInfoResponseStandard.DataBean.WinnersBean> winnerAdapter;

    /**
     * True from a start tap until the draw fails or the spin animation ends; while it is set,
     * further start taps are ignored.
     */
    private boolean spinning;
    /**
     * Kept as a field because the animation listener reads it after showWheelResult has returned.
     */
    private int angle;
    /**
     * Set after the first successful draw and never cleared here, so every later onPause posts the
     * refresh event.
     */
    private boolean refreshNeeded = false;
    /**
     * Rebuilt on each info response, and then copied into prizeAdapter.
     */
    private List<WheelInfoResponseStandard.DataBean.NewPrizesBean> prizes = new ArrayList<>();

    @Override
    public void setUiCallback(Object uiCallback) {
        setPresenter((WheelStandardPresenter) uiCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The info request goes out before the adapters below exist, so a response delivered
        // synchronously would reach showWheelInfo with null adapters.
        presenter.loadWheelInfo();
        spinning = false;
        prizeAdapter = new SimpleListAdapter<WheelInfoResponseStandard.DataBean.NewPrizesBean>(getHostActivity(), R.layout.item_wheel_prize_standard) {
            @Override
            protected void convert(AdapterHelper helper, WheelInfoResponseStandard.DataBean.NewPrizesBean item) {
                // prizeName holds the tier label and prizeContent holds the prize name, so the row
                // reads as label followed by prize.
                helper.setText(R.id.tv_name_content, item.prizeName + item.prizeContent)
                        .setText(R.id.tv_prize_count, getString(R.string.prize_num, item.prizeCount));
            }
        };

        prizeLv.setAdapter(prizeAdapter);

        winnerAdapter = new SimpleListAdapter<WheelInfoResponseStandard.DataBean.WinnersBean>(getHostActivity(), R.layout.item_prize_winner) {
            @Override
            protected void convert(AdapterHelper helper, WheelInfoResponseStandard.DataBean.WinnersBean item) {
                helper.setText(R.id.tv_winner, getString(R.string.winner_result, item.mobile, item.belong));
            }
        };

        winnerLv.setAdapter(winnerAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_native_wheel_standard;
    }

    @Override
    public Presenter createPresenter() {
        return new ShareDialogPresenter(this, getHostActivity());
    }

    @OnClick({R.id.buttonStart, R.id.tv_rule})
    public void onClick(View v) {
        // Each exit path, including the early return, pairs this call with onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.buttonStart:
                if (spinning) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    // The flag is set before drawWheel, so a second tap arriving while the draw
                    // request is pending is dropped.
                    spinning = true;
                }

                presenter.drawWheel();

                break;

            case R.id.tv_rule:
                // Opens the rules page with a fixed type code and the rule title string.
                ActivityLauncher.openCommon(getHostActivity(),
                        13, getString(R.string.rule_title));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showWheelInfo(WheelInfoResponseStandard data) {
        if (isAdded()) {
            // The progress bar is hidden and the content shown even when data is null, so a failed
            // load still leaves the wheel visible.
            setContentVisibility(View.GONE, View.VISIBLE);
            rlWheel.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.center_rotate);
            rlWheel.startAnimation(animation);

            // The lists are refreshed before the status check, so a "no" response with data still
            // updates them and then shows its message.
            if (data == null || data.data == null)
                return;
            refreshPrizeLists(data);

            if ("no".equals(data.status)) {
                ToastUtils.show(getHostActivity(), data.message);
                return;
            }
        }
    }

    /**
     * Clears all three collections first, so a repeated info response replaces the rows instead of
     * appending to them.
     */
    private void refreshPrizeLists(WheelInfoResponseStandard data) {
        prizeAdapter.clear();
        winnerAdapter.clear();
        prizes.clear();
        // Tier order is first, second, third, and each tier is labelled with its string resource.
        addPrize(data.data.first, getString(R.string.first));
        addPrize(data.data.second, getString(R.string.second));
        addPrize(data.data.third, getString(R.string.third));
        prizeAdapter.addAll(prizes);
        winnerAdapter.addAll(data.data.winners);
    }

    /**
     * prize must be non-null. label is shown before the prize name.
     */
    private void addPrize(WheelInfoResponseStandard.DataBean.PrizesBean prize, String label) {
        WheelInfoResponseStandard.DataBean.NewPrizesBean bean =
                new WheelInfoResponseStandard.DataBean.NewPrizesBean();
        bean.prizeContent = prize.name;
        bean.prizeCount = prize.num;
        bean.prizeName = label;
        prizes.add(bean);
    }

    @Override
    public void showWheelResult(WheelResultResponseStandard data) {
        if (isAdded()) {
            // Any null or non-"ok" result releases the spin lock at once. Only a "no" status also
            // shows the server message.
            if (data == null || !"ok".equals(data.status)) {
                spinning = false;
                if (data != null && "no".equals(data.status)) {
                    ToastUtils.show(getHostActivity(), data.message);
                }
                return;
            }
            // Worked example: draw 2 gives 3720 degrees, which is ten full turns plus 120.
            angle = getRotationAngle(data.data.draw);
            // Rotates around the image centre starting from 0 each time; setFillAfter keeps the
            // wheel at its final angle after the 5 s decelerating spin.
            RotateAnimation animation = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(5000);
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The lock is released only here for a successful draw, so a new spin cannot
                    // start mid-animation.
                    spinning = false;
                    if (UserSession.isLoggedIn()) {
                        // Taking the angle mod 360 removes the ten extra turns. For example, 3720
                        // % 360 = 120 selects the second-tier message.
                        String msg = getResultMessage(angle % 360);
                        MessagePopupWindow menuWindow = new MessagePopupWindow(
                                getHostActivity(), false, msg);
                        // The popup is anchored at the centre of the host activity's view with id
                        // main.
                        menuWindow.showAtLocation((View) getHostActivity()
                                        .findViewById(R.id.main), Gravity.CENTER,
                                0, 0);
                    } else {
                        ToastUtils.show(getHostActivity(), "请先登录才能参与大转盘！");
                        ActivityLauncher.openLogin(getHostActivity());
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            imageViewWheel.startAnimation(animation);
            // Marks that a draw happened, so onPause tells the rest of the app to refresh the
            // score.
            refreshNeeded = true;
        }
    }

    @Override
    public void showLoading() {
        setContentVisibility(View.VISIBLE, View.GONE);
    }

    /**
     * The two arguments are applied to the progress bar and the scroll view respectively, and they
     * are normally opposites.
     */
    private void setContentVisibility(int progress, int content) {
        progressBar.setVisibility(progress);
        scrollView.setVisibility(content);
    }

    @Override
    public void hideLoading() {
        if (isAdded()) {
            setContentVisibility(View.GONE, View.VISIBLE);
        }
    }

    // 表盘转到的角度
    public int getRotationAngle(int result) {
        // Codes 1, 2 and 3 map to 0, 120 and 240 degrees. Any other code lands on a random
        // in-between sector, and 3600 is then added for ten full turns.
        Random r = new Random();
        int rotate = 0;
        if (result == 1) {
            rotate = 0;
        } else if (result == 2) {
            rotate = 120;
        } else if (result == 3) {
            rotate = 240;
        } else {
            // nextInt(3) returns 0 to 2, giving 60, 180 or 300, which are the three sectors with
            // non-winning messages.
            rotate = r.nextInt(3) * 120 + 60;
        }
        rotate += 3600;
        // 返回角度
        return rotate;
    }

    /**
     * Expects an angle already reduced mod 360. Only the six sector angles produced by
     * getRotationAngle have a message, and any other value returns an empty string.
     */
    public String getResultMessage(int deltaAngle) {
        String result = "";
        switch (deltaAngle) {
            case 0:
                result = "恭喜您！\n抽中一等奖！";
                break;
            case 120:
                result = "恭喜您！\n抽中二等奖！";
                break;
            case 240:
                result = "恭喜您！\n抽中三等奖！";
                break;
            case 60:
                result = "真遗憾！\n再接再厉！";
                break;
            case 180:
                result = "真遗憾！\n要加油哦！";
                break;
            case 300:
                result = "真可惜！ \n谢谢参与！";
                break;
        }
        return result;
    }

    public void setPresenter(WheelStandardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posting on pause lets whichever screen shows the score pick up the change once the user
        // leaves the wheel.
        if (refreshNeeded) {
            EventBus.getDefault().post(new RefreshScoreEvent(""));
        }
    }
}
