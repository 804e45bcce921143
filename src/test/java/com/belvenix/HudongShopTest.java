/*
 * Drives the interaction tab's votes, activities and coupons and the shop tab's web page through
 * AppHost against the replacement server, which serverRule restarts around each test so stock and
 * credits start from the server's seed data every time. Each test opens a screen from the home
 * screen's tab grid or through ActivityLauncher, then checks shown texts, toasts, dialogs, WebView
 * loads and the server's user records. The helpers find a shown TextView by its exact text and tap
 * it the way a user would, through the list row it sits in or its nearest clickable ancestor, then
 * run the main looper. PayTask's paid flag is static, so tearDown clears it after every test.
 */
package com.belvenix;

import static com.belvenix.AppHost.click;
import static com.belvenix.AppHost.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.LoginActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.MapActivity;
import com.belvenix.act.ShopDetailPicActivity;
import com.belvenix.android.R;
import com.belvenix.entity.HudongResponse_v2;
import com.belvenix.fragment.common.PayJsBridge;
import com.belvenix.util.ActivityLauncher;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import tvportal.server.PayApi;

/** Votes, activities, coupons (interaction tab) and the shop tab's page with its JS bridge and payment. */
@RunWith(RobolectricTestRunner.class)
public class HudongShopTest {

    /**
     * The seed user most tests sign in as; couponRules also uses a second seed user who holds only
     * 40 credits.
     */
    private static final String USER = "13800000001";

    /**
     * A fresh server per test, so coupons can expect the stock to go from 10 to 9 and the credits
     * to end at 60 whatever ran before it.
     */
    @Rule
    public final TestRule server = AppHost.serverRule();

    @After
    public void tearDown() {
        // payRules sets this flag to get a paid result, and it would otherwise still be set in the
        // next test.
        PayTask.setPaid(false);
    }

    /** J18: the vote list pages on, a vote opens its page signed for the user, a comment is sent, the page is shared. */
    @Test
    public void votes() throws Exception {
        Activity votes = tile(USER, "投票");
        waitText(votes, "你最喜爱的本台新闻栏目");
        // The vote list is the first child of the list_content container, not a view with its own
        // id.
        RecyclerView list = (RecyclerView) ((ViewGroup) votes.findViewById(R.id.list_content)).getChildAt(0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 votes; scrolling to the last row makes the list fetch the next
        // page, which adds exactly one more.
        assertEquals(10, adapter.getData().size());
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppHost.idleUntil(() -> adapter.getData().size() == 11);

        // find skips views that are not shown, so the first row must be laid out again before it
        // can be tapped.
        list.scrollToPosition(0);
        AppHost.idle();
        tap(find(votes.getWindow(), "你最喜爱的本台新闻栏目"));
        Activity detail = AppHost.next();
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // The detail loads the vote page from the server under the server's base URL, with the
        // vote's tid and a signed q that names the user.
        assertTrue(page, page.startsWith(AppHost.server.baseUrl() + "/shake.tvportal.example/vote.html?tid=301&q="));
        // No '+' may appear anywhere in the loaded URL, the signed q included.
        assertFalse(page.contains("+"));
        // the page's own link to an option, as the WebView follows it: the signed q tells the server who votes
        assertTrue(get(page + "&opt=1").contains("投票成功"));

        assertTrue(detail.findViewById(R.id.comment_btn_send).isShown());
        ((EditText) detail.findViewById(R.id.comment_et_input)).setText("太原新闻最好看");
        click(detail, R.id.comment_btn_send);
        AppHost.idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // A sent comment shows the success toast and leaves the input box empty.
        assertEquals("", ((EditText) detail.findViewById(R.id.comment_et_input)).getText().toString());

        click(detail, R.id.titlebar_right_icon);
        // The share action opens a list dialog, and this is its first share target.
        assertEquals("微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
    }

    /** J19: the activity list, its detail, join once, the map at its coordinates, the picture and the more-info page. */
    @Test
    public void activities() throws Exception {
        Activity acts = tile(USER, "活动");
        tap(waitText(acts, "汾河健步走"));
        Activity detail = AppHost.next();
        // The join button only shows once the activity's detail has arrived from the server, so
        // waiting for it means the data is bound.
        AppHost.idleUntil(() -> detail.findViewById(R.id.buttonJoin).isShown());
        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("汾河健步走", "20", "36", "太原市汾河公园南门")));

        click(detail, R.id.buttonJoin);
        AppHost.idleUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.buttonJoin);
        // A second join by the same user is refused by the server with the already-joined toast,
        // so the server keeps one join per user.
        AppHost.idleUntil(() -> "您已经报名过了".equals(ShadowToast.getTextOfLatestToast()));

        click(detail, R.id.textViewPos);
        MapView map = (MapView) AppHost.next().findViewById(R.id.map_view);
        // The marker for the activity's place is the tag of the map view's first child; its
        // coordinates must match to 1e-9.
        Marker marker = (Marker) map.getChildAt(0).getTag();
        assertEquals(37.8735, marker.getPosition().latitude, 1e-9);
        assertEquals(112.5624, marker.getPosition().longitude, 1e-9);
        map.getChildAt(0).performClick();
        // Tapping the marker adds a second child to the map, the window with the address.
        assertEquals(2, map.getChildCount()); // the address window

        click(detail, R.id.imageViewpic);
        Activity pic = AppHost.next();
        assertTrue(pic instanceof ShopDetailPicActivity);
        click(pic, R.id.imageViewShow);
        // One tap on the full picture closes its viewer.
        assertTrue(pic.isFinishing());

        click(detail, R.id.rl_MoreInfo);
        Activity browser = AppHost.next();
        assertTrue(browser instanceof BrowserActivity);
        // The more-info page is the server's activity page for aid 1, under the same base URL.
        assertEquals(AppHost.server.baseUrl() + "/shake.tvportal.example/activity.html?aid=1",
                shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** J20: categories and list, one category, the detail with its countdown, the exchange, my coupons and using one. */
    @Test
    public void coupons() throws Exception {
        Activity shop = tile(USER, "积分商城");
        waitText(shop, "老字号刀削面代金券");
        assertTrue(AppHost.visibleTexts(shop).containsAll(Arrays.asList("美食", "影院", "购物", "生活")));
        // The category tap opens a second list screen; the coupon tapped there then opens the
        // detail screen that next() starts.
        tap(find(shop.getWindow(), "影院"));
        Activity cinema = AppHost.next();
        tap(waitText(cinema, "影城2D电影票"));
        assertTrue(AppHost.visibleTexts(cinema).containsAll(Arrays.asList("影城爆米花套餐", "IMAX观影券")));
        Activity detail = AppHost.next();
        AppHost.idleUntil(() -> detail.findViewById(R.id.scrollView).isShown());
        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("影城2D电影票", "60", "(库存10)", "40元")));
        TextView left = (TextView) detail.findViewById(R.id.textViewLeftTime);
        String before = left.getText().toString();
        // The countdown text changes as the main looper runs, so waiting for any change shows it
        // ticks; idleUntil fails after 10 seconds.
        AppHost.idleUntil(() -> !before.equals(left.getText().toString())); // it counts down each second

        click(detail, R.id.buttonExchange);
        // The exchange asks for confirmation in a dialog before it reaches the server.
        tap(find(ShadowDialog.getLatestDialog().getWindow(), "确定"));
        AppHost.idleUntil(() -> AppHost.visibleTexts(detail).contains("(库存9)"));
        // The server's record of the user's credits is checked directly, not only what the screen
        // shows.
        assertEquals(60, AppHost.server.users.of(USER).credits);

        click(detail, R.id.rl_pos);
        assertTrue(AppHost.next() instanceof MapActivity);
        click(detail, R.id.imageViewTopImg);
        assertTrue(AppHost.next() instanceof ShopDetailPicActivity);

        // Opens the my-coupons screen with the same type 18 the me page passes.
        ActivityLauncher.openCommon(detail, 18, "我的卡券"); // as the me page's entry opens it
        Activity mine = AppHost.next();
        waitText(mine, "影城2D电影票");
        List<String> texts = AppHost.visibleTexts(mine);
        // The coupon code is the text just before the last unused label; for texts ending in
        // "ABC", "未使用" the code is "ABC".
        String code = texts.get(texts.lastIndexOf("未使用") - 1);
        // the coupon's code URL used (an interaction tile of type 20008)
        ActivityLauncher.dispatchHudongClick(mine, "", "", "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons&code=" + code, "20008");
        Activity used = AppHost.next();
        AppHost.idleUntil(() -> used.findViewById(R.id.scrollView).isShown());
        assertTrue(AppHost.visibleTexts(used).contains("影城2D电影票"));
    }

    /** J26: the shop tab's page reads the user through jsObj, asks for login and share; a pay request is answered unpaid. */
    @Test
    public void shopTab() throws Exception {
        MainActivity main = AppHost.home();
        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        // The fourth entry of the bottom menu, at position 3, is the shop tab.
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        AppHost.idle();
        WebView web = (WebView) main.findViewById(R.id.webview); // the fourth tab's page
        assertEquals("http://service.example/ad.php", shadowOf(web).getLastLoadedUrl());
        // The page's bridge object is registered on the WebView under the name jsObj.
        PayJsBridge js = (PayJsBridge) shadowOf(web).getJavascriptInterface("jsObj");

        assertEquals("", js.getUserInfo());
        assertEquals(0, js.getUid());
        js.showPayDialog(7, 1, "100游戏币", "N7", "payDone", 100, "alipay|weixin|point|apple", "");
        // Logged out, the bridge reports an empty user and uid 0, and a pay request opens the
        // login screen instead of the pay dialog.
        assertTrue(AppHost.next() instanceof LoginActivity);

        AppHost.login(USER);
        // After login the bridge reads the session that AppHost.login saved, with no reload of the
        // page.
        assertEquals("太原观众", js.getUserName());
        assertTrue(js.getUserInfo().contains("\"uid\":10001"));
        js.jscallshare("http://service.example/ad.php", "", "游戏币商城", "来买游戏币");
        assertEquals("微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);

        pay(js, 7, "支付宝");
        AppHost.idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // With PayTask not paid, the app reports back by loading a javascript URL that calls the
        // callback named in the request with order 7, result -1 and the failure text.
        assertEquals("javascript:payDone(7,-1,'支付失败')", shadowOf(web).getLastLoadedUrl());
    }

    // ---- rules, branches and error paths

    /** Votes need login; a vote given as its detail URL shows the server's HTML and comments on the server's thread. */
    @Test
    public void voteRules() throws Exception {
        // A null mobile leaves the user logged out.
        Activity votes = tile(null, "投票");
        tap(waitText(votes, "周末你最想看哪类节目"));
        assertTrue(AppHost.next() instanceof LoginActivity);

        AppHost.login(USER);
        // A type 20009 tile given the vote's detail URL opens a vote screen that loads the
        // server's HTML with a base URL.
        ActivityLauncher.dispatchHudongClick(votes, "周末", "", "https://shake.tvportal.example/plugin.php?id=portal_vote:detail&tid=302", "20009");
        Activity detail = AppHost.next();
        AppHost.idleUntil(() -> detail.findViewById(R.id.webview) != null);
        WebView page = (WebView) detail.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("纪录片"));
        // a link in the vote's page opens in that page
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://service.example/goods/1.html"));
        assertEquals("http://service.example/goods/1.html", shadowOf(page).getLastLoadedUrl());
        click(detail, R.id.comment_btn_send);
        // An empty comment is stopped in the app with the comment_empty toast.
        assertEquals(detail.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.comment_et_input)).setText("纪录片");
        click(detail, R.id.comment_btn_send);
        AppHost.idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // back leaves a vote whose page is still loading or missing
        ActivityLauncher.dispatchHudongClick(votes, "周末", "", "https://shake.tvportal.example/plugin.php?id=portal_vote:detail&tid=999", "20009");
        Activity missing = AppHost.next();
        missing.onBackPressed();
        assertTrue(missing.isFinishing());
    }

    /** Joining needs login; an ended activity is marked and refused; coordinates that fail the check open no map. */
    @Test
    public void activityRules() throws Exception {
        Activity acts = tile(null, "活动");
        tap(waitText(acts, "春季读书会"));
        Activity detail = AppHost.next();
        AppHost.idleUntil(() -> detail.findViewById(R.id.buttonJoin).isShown());
        // An ended activity shows the ended mark, and its join button still sends a logged-out
        // user to login.
        assertTrue(detail.findViewById(R.id.imageViewEnd).isShown());
        click(detail, R.id.buttonJoin);
        assertTrue(AppHost.next() instanceof LoginActivity);

        AppHost.login(USER);
        click(detail, R.id.buttonJoin);
        AppHost.idleUntil(() -> "活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.textViewPos);
        assertEquals("非法的地址坐标，无法定位~", ShadowToast.getTextOfLatestToast());
        // Coordinates that fail the app's check give a toast and start no activity, so next()
        // finds nothing.
        assertNull(AppHost.next());
    }

    /** Exchange needs login, enough credits and stock; the search (the list's title-bar action) finds by name. */
    @Test
    public void couponRules() throws Exception {
        Activity shop = tile(null, "积分商城");
        tap(waitText(shop, "火锅双人套餐券"));
        Activity soldOut = AppHost.next();
        AppHost.idleUntil(() -> soldOut.findViewById(R.id.scrollView).isShown());
        assertFalse(soldOut.findViewById(R.id.buttonExchange).isEnabled());
        // A sold-out coupon's exchange button is disabled and relabelled.
        assertEquals("已兑完", ((TextView) soldOut.findViewById(R.id.buttonExchange)).getText().toString());

        // Coupon id 8 is opened directly, with a stock of 1.
        ActivityLauncher.openCouponDetail(shop, "8");
        Activity imax = AppHost.next();
        AppHost.idleUntil(() -> imax.findViewById(R.id.scrollView).isShown());
        click(imax, R.id.buttonExchange);
        assertEquals("请先登录才能兑换商品！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.next() instanceof LoginActivity);
        AppHost.login("13800000002"); // 40 credits, the coupon takes 80
        click(imax, R.id.buttonExchange);
        tap(find(ShadowDialog.getLatestDialog().getWindow(), "确定"));
        AppHost.idleUntil(() -> ShadowToast.showedToast("积分不足，兑换需要80积分"));
        assertEquals(40, AppHost.server.users.of("13800000002").credits);
        // A refused exchange changes neither the user's credits nor the shown stock.
        assertTrue(AppHost.visibleTexts(imax).contains("(库存1)"));

        click(shop, R.id.titlebar_right_text);
        Activity search = AppHost.next();
        // The search box is the first child of the title bar's custom layout; the search key
        // action runs the search.
        EditText input = (EditText) ((ViewGroup) search.findViewById(R.id.titlebar_custom_layout)).getChildAt(0);
        input.setText("影城");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitText(search, "影城爆米花套餐");
        assertTrue(AppHost.visibleTexts(search).contains("影城2D电影票"));
        // Only coupons whose names contain the query are listed.
        assertFalse(AppHost.visibleTexts(search).contains("IMAX观影券"));
    }

    /** The pay dialog lists the page's channels less Apple and wants one chosen; each channel tells the page; paid only when the test sets it. */
    @Test
    public void payRules() throws Exception {
        MainActivity main = AppHost.home();
        AppHost.login(USER);
        WebView web = (WebView) main.findViewById(R.id.webview); // the fourth tab's page
        PayJsBridge js = (PayJsBridge) shadowOf(web).getJavascriptInterface("jsObj");
        // a channel the app doesn't know is no pay type
        pay(js, 7, "unionpay");
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());
        js.showPayDialog(8, 1, "100游戏币", "N8", "payDone", 100, "apple|alipay|weixin|point", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = AppHost.visibleTexts(dialog.getWindow().getDecorView());
        // After the dialog's first text the channels appear as alipay, weixin, point whatever
        // order the page gives, and apple is left out.
        assertEquals(Arrays.asList("支付宝", "微信支付", "积分"), texts.subList(1, 4));
        tap(find(dialog.getWindow(), "确定"));
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());
        tap(find(dialog.getWindow(), "积分"));
        tap(find(dialog.getWindow(), "确定"));
        AppHost.idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // Paying with points while the server has not marked order 8 paid reports -1 with the
        // unpaid text.
        assertEquals("javascript:payDone(8,-1,'订单未支付')", shadowOf(web).getLastLoadedUrl());

        AppHost.server.api(PayApi.class).setPaid("9");
        // Order 9 succeeds only when both the server marks it paid and PayTask reports paid.
        PayTask.setPaid(true);
        pay(js, 9, "支付宝");
        AppHost.idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains("payDone(9"));
        assertEquals("javascript:payDone(9,1,'支付成功')", shadowOf(web).getLastLoadedUrl());
        AppHost.server.api(PayApi.class).setPaid("10");
        // Order 10 by points needs only the server's paid mark.
        pay(js, 10, "积分");
        AppHost.idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains("payDone(10"));
        assertEquals("javascript:payDone(10,1,'支付成功')", shadowOf(web).getLastLoadedUrl());
    }

    // ---- helpers

    /** the page's pay button: the bridge's dialog, the channel chosen, confirmed */
    private static void pay(PayJsBridge js, int orderId, String channel) {
        // Offers all five channel names, so a channel the app does not know can be tried.
        js.showPayDialog(orderId, 1, "100游戏币", "N" + orderId, "payDone", 100, "alipay|weixin|point|apple|unionpay", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(find(dialog.getWindow(), channel));
        tap(find(dialog.getWindow(), "确定"));
    }

    /** home (signed in when mobile is given) → the interaction tab → the module or recommend with that title */
    private static Activity tile(String mobile, String title) throws Exception {
        MainActivity main = AppHost.home();
        // Login happens after home() so the first start runs as a logged-out user.
        if (mobile != null) AppHost.login(mobile);
        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        GridView modules = (GridView) main.findViewById(R.id.gv_hudong);
        AppHost.idleUntil(() -> modules.getCount() > 0);
        // Every module whose title matches is clicked; the loop does not stop at the first one.
        for (int i = 0; i < modules.getCount(); i++) {
            if (title.equals(((HudongResponse_v2.DataBean.ModularsBean) modules.getItemAtPosition(i)).title)) {
                modules.performItemClick(modules.getChildAt(i), i, i);
            }
        }
        // A shown text with the title, such as a recommend entry, is tapped as well; next()
        // returns the first activity started.
        View recommend = find(main.getWindow(), title);
        if (recommend != null) tap(recommend);
        return AppHost.next();
    }

    private static View waitText(Activity activity, String text) {
        // Looks the view up again after the wait, since the condition only tells that one exists.
        AppHost.idleUntil(() -> find(activity.getWindow(), text) != null);
        return find(activity.getWindow(), text);
    }

    private static View find(Window window, String text) {
        return find(window.getDecorView(), text);
    }

    /** the shown TextView with that text */
    private static View find(View root, String text) {
        // Hidden subtrees are skipped whole, and a TextView must match the full text exactly.
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** a tap: the row of the list or grid it sits in, else the first clickable view from it up */
    private static void tap(View v) {
        // Walks from the view up through its parents; at each level a row of an AdapterView gets
        // an item click with its position and id before a clickable view is tried. A null view
        // taps nothing.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                break;
            }
            if (p.isClickable()) {
                p.performClick();
                break;
            }
        }
        // Runs the main looper so the click handlers' posted work and any started activity are
        // ready for the caller.
        AppHost.idle();
    }
}
