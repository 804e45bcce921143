/*
 * Shows one coupon's details and lets a logged-in user exchange points for it. onAttachedUi reads
 * id, type and url from the launching intent and asks the CouponPresenter received through
 * setUiCallback to load either a page or the details. The presenter answers through
 * showCouponDetails, showExchangeResult or showMessage. showCouponDetails fills an inline and a
 * _top copy of most rows, rewrites the HTML description with jsoup so tapped links and linked
 * images can be matched to a title, and starts a one-second timer. Its ticks reach the main thread
 * through handler to refresh the remaining time. onDestroy stops the timer and clears queued
 * messages.
 */
package com.belvenix.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.CouponPresenter;
import com.belvenix.contract.CouponView;
import com.belvenix.presenter.LikePresenter;
import com.belvenix.listener.ShakeCallback;
import com.belvenix.listener.ShakeObserver;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.entity.CouponDetailsResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.mywidgets.DotView;
import com.belvenix.mywidgets.ExScrollView;
import com.belvenix.widget.dialogs.DialogHelper;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//优惠详情界面 已走mvp框架
@NBSInstrumented
public class CouponDetailActivity extends BaseActivity implements CouponView, TraceFieldInterface {

    @Bind(R.id.imageViewTopImg)
    ImageView imageViewTopImg;
    @Bind(R.id.textViewName)
    TextView textViewName;
    @Bind(R.id.imageViewDivider1)
    DotView imageViewDivider1;
    @Bind(R.id.textViewTips1)
    TextView textViewTips1;
    @Bind(R.id.textViewScore)
    TextView textViewScore;
    @Bind(R.id.textViewStore)
    TextView textViewStore;
    @Bind(R.id.buttonExchange)
    Button buttonExchange;
    @Bind(R.id.textViewPriceTips)
    TextView textViewPriceTips;
    @Bind(R.id.textViewPrice)
    TextView textViewPrice;
    @Bind(R.id.textViewEndTimeTips)
    TextView textViewEndTimeTips;
    @Bind(R.id.textViewEndTime)
    TextView textViewEndTime;
    @Bind(R.id.textViewLeftTimeTips)
    TextView textViewLeftTimeTips;
    @Bind(R.id.textViewLeftTime)
    TextView textViewLeftTime;
    @Bind(R.id.imageViewPosLogo)
    ImageView imageViewPosLogo;
    @Bind(R.id.textViewPos)
    TextView textViewPos;
    @Bind(R.id.rl_pos)
    RelativeLayout rlPos;
    @Bind(R.id.rlbuy)
    RelativeLayout rlbuy;
    @Bind(R.id.textViewTips2)
    TextView textViewTips2;
    @Bind(R.id.web_view_content)
    WebView webView;
    @Bind(R.id.imageViewDivider2)
    ImageView imageViewDivider2;
    @Bind(R.id.textViewMoreInfoTips)
    TextView textViewMoreInfoTips;
    @Bind(R.id.imageViewArrow)
    ImageView imageViewArrow;
    @Bind(R.id.rl_MoreInfo)
    RelativeLayout rlMoreInfo;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.scrollView)
    ExScrollView scrollView;

    //top相关属性
    @Bind(R.id.textViewTips1_top)
    TextView textViewTips1Top;
    @Bind(R.id.textViewScore_top)
    TextView textViewScoreTop;
    @Bind(R.id.textViewStore_top)
    TextView textViewStoreTop;
    @Bind(R.id.buttonExchange_top)
    Button buttonExchangeTop;
    @Bind(R.id.textViewPriceTips_top)
    TextView textViewPriceTipsTop;
    @Bind(R.id.textViewPrice_top)
    TextView textViewPriceTop;
    @Bind(R.id.textViewEndTimeTips_top)
    TextView textViewEndTimeTipsTop;
    @Bind(R.id.textViewEndTime_top)
    TextView textViewEndTimeTop;
    @Bind(R.id.textViewLeftTimeTips_top)
    TextView textViewLeftTimeTipsTop;
    @Bind(R.id.textViewLeftTime_top)
    TextView textViewLeftTimeTop;
    @Bind(R.id.imageViewPosLogo_top)
    ImageView imageViewPosLogoTop;
    @Bind(R.id.textViewPos_top)
    TextView textViewPosTop;
    @Bind(R.id.rl_pos_top)
    RelativeLayout rlPosTop;
    @Bind(R.id.rlbuy_top)
    RelativeLayout rlbuyTop;

    /**
     * Read from the intent extra "type". The value 1 selects loading by url, and any other value,
     * including the default 0, selects loading by coupon id.
     */
    private int type;

    /**
     * Assigned only through setPresenter. onAttachedUi calls it without a null check, so it must
     * be set before that runs.
     */
    private CouponPresenter presenter;

    /**
     * timer and timerTask are created lazily by startTimer and set back to null by stopTimer.
     */
    Timer timer;
    TickTask timerTask;
    /**
     * stopTime and endTime hold milliseconds since the epoch, built from the second values in the
     * coupon data.
     */
    long stopTime;
    long endTime;
    /**
     * Rewritten by every formatLeftTime call, and false once endTime has passed. showCouponDetails
     * calls formatLeftTime before reading it, so the initial true does not decide whether the
     * timer starts.
     */
    boolean countingDown = true;

    /**
     * tickMessageId is the Message.what value TickTask sends and handler tests for. tickIntervalMs
     * is both the first delay and the period used by startTimer.
     */
    private final int tickMessageId = 1;
    private final int tickIntervalMs = 1000;

    private final String shopType = "shop"; // 商家
    private String couponId;// 优惠券ID
    private String url;
    /**
     * Null until the first showCouponDetails call that receives data. click reads it for all three
     * of its views.
     */
    private CouponDetailsResponse.DataBean couponData; // 优惠券详情对象
    /**
     * Replaced by each showExchangeDialog call. showExchangeResult and showMessage dismiss
     * whichever dialog is current.
     */
    private DialogHelper dialog;

    @Override
    public void setUiCallback(Object uiCallback) {
        // The cast requires the object handed in to be a CouponPresenter, and any other type
        // throws ClassCastException here.
        setPresenter((CouponPresenter) uiCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Every navigation inside the description WebView is intercepted. The method always
        // returns true, so the WebView never loads a url itself. A url matching a linked image or
        // a link collected by prepareHtml opens in the share browser with that item's title, and
        // any other url is ignored.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The same trailing-slash rule as prepareHtml is applied, so "a.com/x" becomes
                // "a.com/x/" and equals the stored value. The url opened is the one passed in,
                // without the added slash.
                String matchUrl = url.trim().endsWith("/") ? url : url + "/";
                // Linked images are searched first. An image whose img was never inside a link has
                // a null href and cannot match.
                for (int i = 0; i < imageList.size(); i++) {
                    ImageItem imageItem = imageList.get(i);
                    if (matchUrl.equals(imageItem.href)) {
                        String title = imageItem.title;
                        ActivityLauncher.openBrowserWithShare(CouponDetailActivity.this, title, "", url, true);
                        return true;
                    }

                }

                for (int i = 0; i < linkList.size(); i++) {
                    LinkItem linkItem = linkList.get(i);
                    if (matchUrl.equals(linkItem.url)) {
                        String title = linkItem.title;
                        ActivityLauncher.openBrowserWithShare(CouponDetailActivity.this, title, "", url, true);
                        return true;
                    }

                }
                return true;
            }
        });
    }

    /**
     * An img found in the description. href and title are set only when an enclosing link's first
     * img has the same src.
     */
    private class ImageItem {
        public String imageSrc;
        public String href;
        public String title;
    }

    /**
     * An a element from the description, with its href ending in a slash and its title attribute.
     */
    private class LinkItem {
        public String url;
        public String title;
    }

    /**
     * Parses the description and sets every img to width 100% and height auto. It records each img
     * in imageList and each link in linkList for shouldOverrideUrlLoading, then returns the
     * rewritten document as HTML. Both lists are appended to and not cleared first.
     */
    private String prepareHtml(String htmlText) {
        Document document = Jsoup.parse(htmlText);
        Elements imgs = document.getElementsByTag("img");//取得所有标签为下img的对象
        for (Element img : imgs) {
            img.attr("width", "100%").attr("height", "auto");

            ImageItem imageItem = new ImageItem();
            imageItem.imageSrc = img.attr("src");
            imageList.add(imageItem);
        }
        Elements links = document.getElementsByTag("a");
        for (Element link : links) {
            String url = link.attr("href");
            // A trailing slash is added so the stored url matches the one shouldOverrideUrlLoading
            // later compares with exact equals after adding the same slash. For example, "a.com/x"
            // is stored as "a.com/x/".
            if (!url.trim().endsWith("/")) {
                url += "/";
            }

            LinkItem linkItem = new LinkItem();
            linkItem.url = url;
            linkItem.title = link.attr("title");
            linkList.add(linkItem);

            Elements linkImgs = link.getElementsByTag("img");
            // An image is tied to this link when its src equals the src of an img inside the link.
            // Elements.attr reads from the first matched element that has the attribute, so only
            // the first img of a link counts. The break also means only the first imageList entry
            // with that src receives the href.
            for (int i = 0; i < imageList.size(); i++) {
                ImageItem imageItem = imageList.get(i);
                if (linkImgs.attr("src").equals(imageItem.imageSrc)) {
                    imageItem.href = url;
                    imageItem.title = link.attr("title");
                    break;
                }
            }
        }
        // The document's toString gives the outer HTML of the whole page, including the html and
        // body wrapper added in showCouponDetails.
        return document.toString();
    }

    private List<ImageItem> imageList = new ArrayList<>();
    private List<LinkItem> linkList = new ArrayList<>();

    @Override
    public Presenter createPresenter() {
        // The LikePresenter returned here is separate from the CouponPresenter that does the
        // loading, which arrives through setUiCallback.
        return new LikePresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_deatail;
    }

    @Override
    public void onAttachedUi() {
        setTitleText(getString(R.string.str_score_exchange));

        // INVISIBLE keeps the layout space but hides the content until showCouponDetails makes it
        // visible. If loading only produces a message, the content stays hidden.
        scrollView.setVisibility(View.INVISIBLE);

        // 获取传递过来的参数
        Intent mIntent = getIntent();
        couponId = mIntent.getStringExtra("id");
        type = mIntent.getIntExtra("type", 0);
        url = mIntent.getStringExtra("url");

        // Whichever extra the chosen call needs is passed on as read, which may be null if the
        // intent lacks it.
        if (type == 1) {
            presenter.loadCouponPage(url);
        } else {
            presenter.loadCouponDetails(couponId);
        }
    }

    public void setPresenter(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCouponDetails(CouponDetailsResponse.DataBean couponData) {
        // Returns early when the activity is closing or no data arrived. In that case the content
        // stays hidden and the timer does not start.
        if (isFinishing() || couponData == null) {
            return;
        }
        this.couponData = couponData;

        ImageLoader.displayImage(getActivity(), this.couponData.imgurl, imageViewTopImg);
        textViewName.setText(this.couponData.name); // 优惠券名称
        // The fragment is wrapped in a full HTML document before prepareHtml parses it. The
        // content is passed as plain UTF-8 text through loadDataWithBaseURL.
        couponData.description = String.format("<!DOCTYPE HTML>\n" +
                "<html>\n" +
                "<body>\n" +
                "%s" +
                "</body>\n" +
                "</html>", couponData.description);
        // The jsoup-processed HTML is displayed, not the raw description. With a null base url the
        // WebView loads it as about:blank.
        webView.loadDataWithBaseURL(null, prepareHtml(couponData.description), "text/html", "UTF-8", null);
        textViewScore.setText(this.couponData.credit); // 优惠券分数
        textViewScoreTop.setText(this.couponData.credit); // 优惠券分数

        textViewStore.setText("(库存" + this.couponData.has_count + ")"); // 库存数量
        textViewStoreTop.setText("(库存" + this.couponData.has_count + ")"); // 库存数量
        textViewPrice.setText(this.couponData.price + "元"); // 优惠券价格
        // setFlags replaces all paint flags with strike-through alone, so the price text is drawn
        // crossed out.
        textViewPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textViewPriceTop.setText(this.couponData.price + "元"); // 优惠券价格
        textViewPriceTop.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The values are seconds as text, and appending "000" multiplies them by 1000 without
        // arithmetic, so "12" becomes 12000. A value that does not parse as a long makes
        // Long.valueOf throw NumberFormatException.
        stopTime = Long.valueOf(this.couponData.stop_time + "000");// 停止兑换时间
        endTime = Long.valueOf(this.couponData.end_time + "000");// 优惠券到期时间
        // The end-time rows show stopTime, while the remaining-time rows count down to endTime.
        // The two come from different fields and can differ.
        textViewEndTime.setText(mFormat.format(stopTime));
        textViewEndTimeTop.setText(mFormat.format(stopTime));
        textViewLeftTime.setText(formatLeftTime(endTime));
        textViewLeftTimeTop.setText(formatLeftTime(endTime));
        // formatLeftTime has just set countingDown, so the timer starts only when endTime is still
        // in the future.
        if (countingDown) {
            startTimer();
        }

        // 详情
        if (TextUtils.equals("", this.couponData.moreurl)) { // 详情url为空时，隐藏详情
            rlMoreInfo.setVisibility(View.GONE);
            imageViewDivider2.setVisibility(View.GONE);
        } else {
            rlMoreInfo.setVisibility(View.VISIBLE);
            imageViewDivider2.setVisibility(View.VISIBLE);
        }

        // has_count is compared as text, so only the exact string "0" disables both buttons.
        // Otherwise the buttons are left as they are.
        if (TextUtils.equals("0", this.couponData.has_count)) {
            buttonExchange.setEnabled(false);
            buttonExchange.setText("已兑完");
            buttonExchangeTop.setEnabled(false);
            buttonExchangeTop.setText("已兑完");
        }
        scrollView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showExchangeResult(ExchangeCouponResponse.ExchangeCouponData couponData) {
        if (isFinishing() || couponData == null) {
            return;
        }
        // The stock rows are updated from the exchange response instead of reloading the coupon.
        textViewStore.setText("(库存" + couponData.has_count + ")"); // 库存数量
        textViewStoreTop.setText("(库存" + couponData.has_count + ")"); // 库存数量
        dialog.dismiss();

        // RefreshScoreEvent tells EventBus subscribers to refresh the user's score.
        EventBus.getDefault().post(new RefreshScoreEvent(""));
    }

    @Override
    public void showMessage(String msg) {
        if (isFinishing()) {
            return;
        }
        // A message from the presenter is shown as a toast and the exchange dialog is closed.
        ToastUtils.showToast(this, msg);
        dialog.dismiss();
    }

    @OnClick({R.id.buttonExchange, R.id.buttonExchange_top})
    void onExchangeClick() {
        // A user who is not logged in gets a toast on the application context and is sent to the
        // login screen. The exchange dialog appears only for a logged-in user.
        if (UserSession.isLoggedIn()) {
            showExchangeDialog();
        } else {
            ToastUtils.showToast(MyApplication.getInstance(), "请先登录才能兑换商品！");
            ActivityLauncher.startActivity(this, LoginActivity.class);
        }
    }

    @OnClick({R.id.imageViewTopImg, R.id.rl_pos, R.id.rl_MoreInfo})
    void click(View v) {
        // One handler serves three views, told apart by id. Any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.imageViewTopImg:
                ActivityLauncher.openShopDetailPic(this, shopType, couponData.imgurl);
                break;
            case R.id.rl_pos: // 坐标店铺
                if (couponData != null) {
                    ActivityLauncher.openMap(this, couponData.longitude, couponData.latitude, "");
                }
                break;
            case R.id.rl_MoreInfo: // 更多信息
                // The more-info row is hidden when moreurl equals "", so this case runs only while
                // the row is visible. The image url is passed along with moreurl.
                ActivityLauncher.openBrowser(this, getResources().getString(R.string.str_title_desc), couponData.imgurl, couponData.moreurl);
                break;
        }
    }

    /**
     * Splits the time left into days, hours, minutes and seconds by subtracting the larger units.
     * For example, 90061000 ms gives day 1, hour 25-24=1, min 1501-1440-60=1 and sec
     * 90061-86400-3600-60=1, so "01天01时01分01秒". %02d is a minimum width, so 100 days or more
     * prints three digits. When now is at or past endAt it returns the expired text. It also sets
     * countingDown as a side effect.
     */
    public String formatLeftTime(long endAt) {
        long now = System.currentTimeMillis();
        long leftMillis;
        String formatString;
        if (now >= endAt) {
            countingDown = false;
            formatString = "已经过期";
        } else {
            countingDown = true;
            leftMillis = endAt - now;
            long day = leftMillis / (24 * 3600 * 1000);
            long hour = leftMillis / (3600 * 1000) - day * 24;
            long min = leftMillis / (60 * 1000) - day * 24 * 60 - hour * 60;
            long sec = leftMillis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
            formatString = String.format(Locale.CHINA, "%02d天%02d时%02d分%02d秒", day, hour, min, sec);
        }
        return formatString;
    }

    /**
     * A TimerTask can be scheduled only once. The task is recreated only after stopTimer
     * has set it to null. The first tick fires after one interval, then once per interval.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TickTask();
        }
        timer.schedule(timerTask, tickIntervalMs, tickIntervalMs);
    }

    /**
     * A cancelled Timer cannot schedule again, so both references are cleared and the next
     * startTimer builds new ones. Does nothing when neither exists.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void showExchangeDialog() {
        // A new DialogHelper replaces the field on each call, so later dismiss calls close the
        // most recent dialog.
        dialog = new DialogHelper(CouponDetailActivity.this, getString(R.string.ugc_dialog_title));
        dialog.showMessage(getString(R.string.exchangecoupon_title));
        dialog.showButtonDialog(R.string.ugc_yes, R.string.ugc_no, new ShakeCallback() {

            @Override
            public void trigger() {
                // Confirming closes the dialog, asks the presenter to exchange couponId with both
                // extra arguments null, and posts a RefreshScoreEvent at once, before any result
                // arrives.
                dialog.dismiss();
                // 确认兑换操作
                if (presenter != null) {
                    presenter.exchangeCoupon(couponId, null, null);
                }
                EventBus.getDefault().post(new RefreshScoreEvent(""));

            }
        }, new ShakeObserver() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        // stopTimer runs first so no new ticks are sent. Clearing the queue then drops any tick
        // already posted, so handleMessage does not run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there. That is where the TextViews may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == tickMessageId) {
                // Both copies are recomputed from the current clock, so a late tick still shows
                // the right remaining time.
                textViewLeftTime.setText(formatLeftTime(endTime));
                textViewLeftTimeTop.setText(formatLeftTime(endTime));
            }
        }
    };

    // 每秒通知界面刷新剩余时间
    private class TickTask extends TimerTask {
        @Override
        public void run() {
            // run executes on the Timer's own thread, so it only sends a message and leaves the
            // views to handler.
            Message msg = handler.obtainMessage(tickMessageId);
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NBSTraceEngine.startTracing records this activity's creation under its class name. The
        // overrides below report post-create, post-resume, start and stop the same way.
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

    @Override
    public void onStart() {
        // Start and stop are reported to NBSApplicationStateMonitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
