/*
 * Runs a scratch-card draw. initView builds a fresh ScratchTextView and requests the card data; a
 * successful load sets the hidden prize text from the server's draw number and shows the card. The
 * first real scratch movement submits the draw, and when the card is fully revealed a popup
 * announces the prize if the user is logged in. The next view repeats reset and load for another
 * round, and onPause posts a score refresh event once any draw has been made.
 */
package com.belvenix.fragment.hudong;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cooltechworks.views.ScratchTextView;
import com.belvenix.act.LoginActivity;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.ScratchInfoResponse;
import com.belvenix.entity.ScratchResultResponse;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.Logger;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.util.crypto.CipherUtil;
import com.belvenix.widget.dialog.MessagePopupWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * 刮刮奖
 */
public class ScratchFragment extends BaseFragment {
    @Bind(R.id.layout_scratch)
    FrameLayout layout_scratch;
    @Bind(R.id.rl_scratch)
    RelativeLayout rlScratch;
    @Bind(R.id.textViewFirstPresent)
    TextView textViewFirstPresent;
    @Bind(R.id.textViewSecondPresent)
    TextView textViewSecondPresent;
    @Bind(R.id.textViewThirdPresent)
    TextView textViewThirdPresent;
    @Bind(R.id.textViewCount)
    TextView textViewCount;
    @Bind(R.id.main)
    RelativeLayout main;

    //刮刮奖
    ScratchTextView scratchView;

    /**
     * Indexed by prizeIndex: 0 to 2 are the first to third prizes, and 3 is the no-prize text.
     */
    private String[] prizeNames = new String[]{"一等奖", "二等奖", "三等奖", "谢谢参与"};

    //0：一等奖，1：二等奖，2：三等奖，3：谢谢参与，默认谢谢参与
    private int prizeIndex;
    /**
     * Set when the draw is submitted on the first scratch, not when the card is fully revealed; it
     * keeps drawPrize to one call per round.
     */
    private boolean hasRevealed = false;//是否已刮开
    private boolean moved = false;//是否已刮动：手指要划过图层才算刮过
    private float downX, downY;//刮刮奖按下的坐标，用于计算刮动距离，避免非刮动时的误触
    @Bind(R.id.next)
    TextView next;
    /**
     * Set once a draw is submitted; while true, onPause posts a RefreshScoreEvent.
     */
    private boolean needRefresh = false;

    @Override
    protected void initView() {
        rlScratch.setVisibility(View.VISIBLE);
        // Default until showPrizeInfo replaces it with the value derived from the server's draw
        // number.
        prizeIndex = 3;//默认谢谢参与
        resetScratch();
        loadScratchInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scratch;
    }

    /**
     * 重新设置刮刮乐
     */
    public void resetScratch() {
        hasRevealed = false;
        moved = false;
        //设置刮刮奖属性
        scratchView = new ScratchTextView(getHostActivity());
        scratchView.setGravity(Gravity.CENTER);//文本居中
        scratchView.setTextColor(Color.RED);//刮刮奖最底层：奖项的颜色
        scratchView.setTextSize(20);
        scratchView.setVisibility(View.INVISIBLE);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        scratchView.setLayoutParams(layoutParams);
        //刮完事件
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView aView) {
                // The popup and next view appear only for a logged-in user with an index in 0..3:
                // indexes 0 to 2 get a congratulation message and 3 gets the no-prize message. A
                // logged-out user gets a toast and is sent to the login screen instead.
                if (aView.isRevealed()) {
                    if (UserSession.isLoggedIn()) {
                        if (0 <= prizeIndex && prizeIndex <= 3) {
                            String prizeStr;
                            if (0 <= prizeIndex && prizeIndex <= 2)
                                prizeStr = "恭喜您！\n抽中" + prizeNames[prizeIndex] + "！";
                            else
                                prizeStr = prizeNames[prizeIndex] + "！\n大奖等着您！";

                            MessagePopupWindow messagePopupWindow = new MessagePopupWindow(getHostActivity(), true, prizeStr);
                            messagePopupWindow.showAtLocation(main, Gravity.CENTER, 0, 0);
                            next.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.show(getHostActivity(), "请先登录才能参与刮刮乐！");
                        ActivityLauncher.startActivity(getHostActivity(), LoginActivity.class);
                    }
                }
            }
        });
        scratchView.setClickable(false);

        // 判断手指是否刮动
        scratchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement is measured as |dx| + |dy| from the down point. Pressing at
                        // (10,10) and moving to (11,12) gives 1 + 2 = 3, which is above 2 and
                        // counts as a scratch; a still tap does not.
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        if (Math.abs(dx) + Math.abs(dy) > 2) moved = true;
                        break;
                    default:
                        break;
                }

                //手指拖动超过2个像素才算刮动，刮动后才抽奖，每轮只抽一次
                if (moved && !hasRevealed) {
                    hasRevealed = true;
                    // 提交抽奖
                    drawPrize();
                    //离开页面时需要刷新积分
                    needRefresh = true;
                    next.setVisibility(View.VISIBLE);
                }
                // Returning false lets the ScratchTextView still handle the event itself, so
                // scratching continues while this listener only observes.
                return false;
            }
        });


        // Removing the previous round's card before adding the new one keeps exactly one card in
        // the container.
        layout_scratch.removeAllViews();
        layout_scratch.addView(scratchView);
        scratchView.setClickable(false);
        layout_scratch.setClickable(false);

    }

    /**
     * 获取刮刮乐信息
     */
    public void loadScratchInfo() {
        ApiClient.loadScratchInfo(getHostActivity(), new ObjectResponseHandler<ScratchInfoResponse>(ScratchInfoResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                // Each callback returns early if the fragment is no longer attached, so a late
                // response cannot touch its views. The next view is hidden while loading and shown
                // again on error so the user can retry.
                if (!isAdded()) return;
                next.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                if (!isAdded()) return;
                // The body passes through CipherUtil before JSON parsing. On "ok" with data the
                // card gets its prize. On "no" the server message is shown and only the prize
                // names are filled in, leaving the card hidden. For either non-null status the
                // scratch area is shown.
                ScratchInfoResponse res = JsonUtils.fromJson(CipherUtil.encrypt(responseBody), ScratchInfoResponse.class);
                if (res != null && res.status != null) {
                    if ("ok".equals(res.status)) {
                        if (res.data != null) {
                            showPrizeInfo(res.data);
                        }
                    } else if ("no".equals(res.status)) {
                        ToastUtils.show(getHostActivity(), res.message);
                        if (res.data != null) {
                            showInfoText(res.data);
                        }
                    }
                    rlScratch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String responseBody) {
                super.onError(responseBody);
                if (!isAdded()) return;
                next.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 提交抽奖
     */
    public void drawPrize() {

        // Sends the current prizeIndex. Any response with a non-null status marks that the score
        // should refresh, and a "no" status also shows the server message.
        ApiClient.drawScratch(getHostActivity(), prizeIndex, new ObjectResponseHandler<ScratchResultResponse>
                (ScratchResultResponse.class) {

            @Override
            public void onParsed(ScratchResultResponse response) {
                if (response != null && response.status != null) {
                    if ("no".equals(response.status)) {
                        //出错了
                        ToastUtils.show(getHostActivity(), response.message);
                    }

                    needRefresh = true;
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                // The transformed body is only logged here; the result handling happens in
                // onParsed.
                Logger.logInfo("刮刮乐结果：" + CipherUtil.encrypt(responseBody));
            }
        });
    }

    /**
     * 刮刮奖信息设置
     */
    public void showPrizeInfo(ScratchInfoResponse.GuaData data) {
        if (data == null) return;
        // first, second and third are dereferenced without checks, so the response must include
        // all three.
        textViewCount.setText("*" + data.content);
        textViewFirstPresent.setText("一等奖：" + data.first.name);
        textViewSecondPresent.setText("二等奖：" + data.second.name);
        textViewThirdPresent.setText("三等奖：" + data.third.name);
        // draw is 1-based: draw 1 gives index 0 (first prize), and draw 4 gives index 3 (no prize,
        // drawn in black). Any value outside 1..4 leaves the card hidden for the round, while
        // prizeIndex keeps the out-of-range value.
        prizeIndex = data.draw - 1;
        if (0 <= prizeIndex && prizeIndex <= 3) {

            //谢谢参与时文字显示为黑色
            if (prizeIndex == 3) {
                scratchView.setTextColor(Color.BLACK);//刮刮奖最底层：奖项的颜色
            }
            scratchView.setText(prizeNames[prizeIndex]);
            scratchView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 只显示刮刮奖的奖项信息
     */
    public void showInfoText(ScratchInfoResponse.GuaData data) {
        if (data == null) return;
        // Fills the same labels as showPrizeInfo but leaves the card's text and visibility
        // untouched.
        textViewCount.setText("*" + data.content);
        textViewFirstPresent.setText("一等奖：" + data.first.name);
        textViewSecondPresent.setText("二等奖：" + data.second.name);
        textViewThirdPresent.setText("三等奖：" + data.third.name);
    }

    /**
     * 下一轮
     */
    @OnClick(R.id.next)
    void startNextRound() {
        // Reset comes before the load so the loaded prize is written onto the new card rather than
        // the old one.
        resetScratch();
        loadScratchInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // needRefresh is never set back to false, so once a draw has been made every later pause
        // posts the event.
        if (needRefresh){
            EventBus.getDefault().post(new RefreshScoreEvent(""));
        }
    }
}
