package com.belvenix.hudong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvenix.AppHost;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.LoginActivity;
import com.belvenix.android.R;
import com.belvenix.entity.HudongResponse_v2;
import com.belvenix.util.PrefsUtils;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tvportal.server.Api;
import tvportal.server.HomeApi;
import tvportal.server.PrizeApi;
import tvportal.server.ShakeApi;

/** The interaction tab, the shake games, the lucky wheel, the scratch card and their prizes. */
@RunWith(RobolectricTestRunner.class)
public class InteractionJobsTest {
    private static final String USER = "13800000001";

    @Rule
    public final TestRule server = AppHost.serverRule();

    @Before
    public void setUp() throws Exception {
        // the device has an accelerometer
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** J13: banner, grid and row; a pull loads the home again; each tile opens the screen its code names, the games only logged in. */
    @Test
    public void interactionHomeTilesAndRefresh() throws Exception {
        View home = interactionTab();
        assertTrue(AppHost.visibleTexts(home).containsAll(List.of("摇一摇赢好礼", "投票", "刮刮乐")));
        List<String[]> tiles = tiles(home);
        for (int i = 0; i < tiles.size(); i++) {
            if ("10000 10001 10002 10005 10011 20010".contains(tiles.get(i)[0])) {
                assertTrue(tiles.get(i)[0], clickTile(home, i) instanceof LoginActivity);
            }
        }
        AppHost.login(USER);
        // the editors add a module; a pull shows it and the spinner stops
        JsonObject seed = field(HomeApi.class, "seed");
        seed.getAsJsonObject("home").getAsJsonArray("modulars").add(seed.getAsJsonObject("home").getAsJsonArray("modulars").get(0));
        GridView grid = home.findViewById(R.id.gv_hudong);
        int modules = grid.getCount();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_container);
        View from = home.findViewById(R.id.ll_module);
        float[] pull = {from.getWidth() / 2f, 10};
        for (int d = 20; d <= 600; d += 20) pull = append(pull, from.getWidth() / 2f, 10 + d);
        touch(from, pull);
        AppHost.idleFor(1000);
        assertTrue(swipe.isRefreshing());
        // Robolectric ends the spinner's animation without telling the view, where the layout starts the refresh
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
        AppHost.idleUntil(() -> grid.getCount() == modules + 1);
        assertFalse(swipe.isRefreshing());

        // where ActivityLauncher.dispatchHudongClick sends each code
        String[][] codes = {{"10000 10001 10002", "ShakeCommonActivity"}, {"10013 20003", "BrowserActivity"},
                {"10003", "SystemMSGActivity"}, {"10004", "FeedbackActivity"}, {"10005", "NativeWheelActivity"},
                {"10006", "JoinActivity"}, {"10007", "UGCSendActivity"}, {"10008", "CouponListActivity"}, {"10009", "VoteActivity"},
                {"10010", "MyShowActivity"}, {"10011", "ScratchActivity"}, {"20004", "FeedbackDetailActivity"},
                {"20006", "JoinDetailActivity"}, {"20008", "CouponDetailActivity"}, {"20009", "VoteDetailActivity"},
                {"20010", "MyShowDetailActivity"}};
        Map<String, String> screens = new HashMap<>();
        for (String[] c : codes) for (String code : c[0].split(" ")) screens.put(code, c[1]);
        Map<String, String> unseen = new HashMap<>(screens);
        tiles = tiles(home);
        for (int i = 0; i < tiles.size(); i++) {
            Activity screen = clickTile(home, i);
            assertEquals(tiles.get(i)[0], screens.get(tiles.get(i)[0]), screen.getClass().getSimpleName());
            if (!tiles.get(i)[1].isEmpty()) assertEquals(tiles.get(i)[1], screen.getIntent().getStringExtra("url"));
            // a show opened by its address counts its likes (the seed's show 3001 has one)
            if ("20010".equals(tiles.get(i)[0])) AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("1喜欢"));
            unseen.remove(tiles.get(i)[0]);
            screen.finish();
        }
        assertTrue("codes without a tile: " + unseen.keySet(), unseen.isEmpty());
    }

    /** J14: a shake shakes the tree, vibrates, plays the sound, then shows the credits the server gave; voice toggle kept; ad opens its link. */
    @Test
    public void shakeForCredits() throws Exception {
        AppHost.login(USER);
        int credits = AppHost.server.users.of(USER).credits;
        View home = interactionTab();
        Activity shake = openTile(home, "10000");
        AppHost.idleUntil(shake.findViewById(R.id.imageViewAD)::isShown);
        AppHost.sleep(2000); // a shake counts 2 s after the screen opens
        shake();
        assertNotNull(shake.findViewById(R.id.shakeBg).getAnimation());
        assertArrayEquals(new long[]{500, 200, 500, 200}, shadowOf((Vibrator) shake.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        AppHost.idleFor(2000);
        assertTrue(shake.findViewById(R.id.imageViewFrameAnim).isShown());
        assertEquals(1, playbacks(shake));
        ShadowToast.reset();
        AppHost.idleFor(2000);
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        int won = AppHost.server.users.of(USER).credits - credits;
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("摇得" + won + "点积分"));

        // sound off, kept for the next time
        shake.findViewById(R.id.imageViewVoice).performClick();
        shake.finish();
        Activity again = openTile(home, "10000");
        assertEquals(R.drawable.ic_voice_close, shadowOf(again.findViewById(R.id.imageViewVoice).getBackground()).getCreatedFromResId());
        View ad = again.findViewById(R.id.imageViewAD);
        AppHost.idleUntil(ad::isShown);
        ad.performClick();
        Activity page = AppHost.next();
        assertTrue(page instanceof BrowserActivity);
        assertEquals(AppHost.server.baseUrl() + "/shake.tvportal.example/vote.html?tid=301", page.getIntent().getStringExtra("url"));
    }

    /** No network: the shake ends with the no-network message, asks the server nothing, and the next shake counts; muted, no sound. */
    @Test
    public void shakeWithoutNetwork() throws Exception {
        AppHost.login(USER);
        int credits = AppHost.server.users.of(USER).credits;
        Activity shake = openTile(interactionTab(), "10000");
        shake.findViewById(R.id.imageViewVoice).performClick();
        shadowOf((ConnectivityManager) shake.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppHost.sleep(2000);
        shake();
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
        AppHost.idleFor(4100);
        assertEquals(shake.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, playbacks(shake));
        assertEquals(credits, AppHost.server.users.of(USER).credits);
        assertEquals(1, shadowOf(sensors()).getListeners().size());
    }

    /** J15 live shake: a wrong code is refused, the right one shows the prize drawer, a shake shows the result; my prizes, QR popup. */
    @Test
    public void liveShakeAndMyPrizes() throws Exception {
        AppHost.login(USER);
        List<JsonObject> live = field(ShakeApi.class, "live");
        set(live.get(0), "prize_list", "probability", "1", "0", "0"); // the first prize is certain
        Activity shake = openTile(interactionTab(), "10002");
        EditText code = shake.findViewById(R.id.editTextEnter);
        code.setText("0000");
        shake.findViewById(R.id.buttonClose).performClick();
        AppHost.idleUntil(() -> "口令错误，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        View drawer = shake.findViewById(R.id.slidingDrawer1);
        assertFalse(drawer.isShown());
        code.setText("2026");
        shake.findViewById(R.id.buttonClose).performClick();
        AppHost.idleUntil(drawer::isShown);
        openDrawer(shake);
        assertTrue(AppHost.visibleTexts(drawer).containsAll(List.of("智能电视", "剩余:1", "电饭煲", "电影票")));
        shakeAndWait();
        assertEquals("恭喜您摇中一等奖：智能电视", ShadowToast.getTextOfLatestToast());

        Activity mine = myPrizes(shake, "跨年晚会现场摇", "一等奖", "智能电视", "未领取");
        mine.findViewById(R.id.iv_qr_code).performClick();
        assertTrue(shadowOf(AppHost.app()).getLatestPopupWindow().isShowing());
    }

    /** J15 shake for prizes: the ad tasks in the drawer, a shake draws, my prizes of that kind. */
    @Test
    public void shakeForPrizes() throws Exception {
        AppHost.login(USER);
        List<JsonObject> tasks = field(ShakeApi.class, "tasks");
        set(tasks.get(0), "prize_list", "probability", "0", "1");
        Activity shake = openTile(interactionTab(), "10001");
        View drawer = shake.findViewById(R.id.slidingDrawer1);
        AppHost.idleUntil(drawer::isShown);
        openDrawer(shake);
        assertTrue(AppHost.visibleTexts(drawer).containsAll(List.of("看广告摇好礼", "商家红包雨", "进行中")));
        shakeAndWait();
        assertEquals("恭喜您摇中二等奖：话费充值卡", ShadowToast.getTextOfLatestToast());
        // an answer that comes while the screen is paused leaves shaking off until it resumes
        ShadowToast.reset();
        shake();
        AppHost.idleFor(4100);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shake);
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(shake);
        AppHost.idleUntil(() -> !shadowOf(sensors()).getListeners().isEmpty());
        myPrizes(shake, "看广告摇好礼", "话费充值卡", "兑换码");
    }

    /** J16: wheel info, a draw that spins to the server's prize and takes the credits (its result closed only by its button), the rules, my wheel prizes. */
    @Test
    public void luckyWheel() throws Exception {
        int credits = AppHost.server.users.of(USER).credits;
        Activity wheel = play("10005", "plate", "0", "0", "1"); // the third prize is certain
        AppHost.idleUntil(() -> AppHost.visibleTexts(wheel).containsAll(List.of("一等奖智能电视", "数量：1", "三等奖纪念徽章")));
        spin(wheel);
        assertEquals("恭喜您！\n抽中三等奖！", popupText());
        assertEquals(credits - 10, AppHost.server.users.of(USER).credits);
        // the result is not cancelable: back leaves it, its button closes it
        PopupWindow result = shadowOf(AppHost.app()).getLatestPopupWindow();
        View root = result.getContentView().getRootView();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(result.isShowing());
        result.getContentView().findViewById(R.id.buttonClose).performClick();
        assertFalse(result.isShowing());

        wheel.findViewById(R.id.tv_rule).performClick();
        Activity rules = AppHost.next();
        AppHost.idleUntil(() -> AppHost.visibleTexts(rules).toString().contains("每次抽奖消耗10积分"));
        myPrizes(wheel, "纪念徽章", "台庆纪念徽章一枚", "未使用");
    }

    /** J17: the card decrypted from the server's answer, scratching reveals it and takes the credits, next card, my scratch prizes. */
    @Test
    public void scratchCard() throws Exception {
        int credits = AppHost.server.users.of(USER).credits;
        Activity scratch = play("10011", "gua", "0", "1", "0"); // the second prize is certain
        AppHost.idleUntil(() -> AppHost.visibleTexts(scratch).contains("二等奖：电影票"));
        assertTrue(AppHost.visibleTexts(scratch).contains("*每刮一次消耗5积分，您当前积分" + credits));
        ViewGroup card = scratch.findViewById(R.id.layout_scratch);
        assertEquals("二等奖", AppHost.visibleTexts(card).get(0));
        View next = scratch.findViewById(R.id.next);
        assertFalse(next.isShown());
        // a finger drawn across the card, row by row
        float[] path = {1, 1};
        for (int y = 0; y <= card.getHeight(); y += 10) path = append(path, 1, y, card.getWidth() - 1, y);
        touch(card, path);
        assertEquals("恭喜您！\n抽中二等奖！", popupText());
        AppHost.idleUntil(() -> AppHost.server.users.of(USER).credits == credits - 5);
        next.performClick();
        AppHost.idleUntil(() -> AppHost.visibleTexts(scratch).contains("*每刮一次消耗5积分，您当前积分" + (credits - 5)));
        myPrizes(scratch, "电影票", "影城电影票两张");
    }

    /** Not enough credits: no card is dealt, the wheel refuses and can be started again, as after a draw without network; no stock: the wheel stops on a blank. */
    @Test
    public void notEnoughCreditsAndNoStock() throws Exception {
        AppHost.login(USER);
        AppHost.server.users.of(USER).credits = 4;
        View home = interactionTab();
        Activity scratch = openTile(home, "10011");
        AppHost.idleUntil(() -> "积分不足，刮一次需要5积分".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppHost.visibleTexts(scratch).contains("一等奖：蓝牙音箱"));
        assertFalse(((ViewGroup) scratch.findViewById(R.id.layout_scratch)).getChildAt(0).isShown());
        scratch.finish();

        Activity wheel = openTile(home, "10005");
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            wheel.findViewById(R.id.buttonStart).performClick();
            AppHost.idleUntil(() -> "积分不足，每次抽奖需要10积分".equals(ShadowToast.getTextOfLatestToast()));
        }
        // a draw that fails for want of network leaves the wheel ready to start again
        ConnectivityManager net = (ConnectivityManager) wheel.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        wheel.findViewById(R.id.buttonStart).performClick();
        AppHost.idle();
        shadowOf(net).setActiveNetworkInfo(online);
        AppHost.server.users.of(USER).credits = 100;
        set(field(PrizeApi.class, "plate"), "prizes", "num", "0", "0", "0");
        spin(wheel);
        assertTrue(popupText(), popupText().matches("真遗憾！\n再接再厉！|真遗憾！\n要加油哦！|真可惜！ \n谢谢参与！"));
        assertEquals(90, AppHost.server.users.of(USER).credits);
        assertTrue(((Map<?, ?>) field(PrizeApi.class, "won")).isEmpty());
    }

    // --- the host's part ---

    private static SensorManager sensors() {
        return (SensorManager) AppHost.app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Launcher, permissions granted, launch ad skipped, the interaction tab with its tiles loaded. */
    private static View interactionTab() throws Exception {
        FragmentActivity main = AppHost.home();
        GridView menu = main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        View home = main.getSupportFragmentManager().getFragments().get(2).getView();
        GridView grid = home.findViewById(R.id.gv_hudong);
        AppHost.idleUntil(() -> grid.isShown() && grid.getChildCount() > 0);
        return home;
    }

    /** Event code and url of each tile, banner pages, grid, then row, as the app keeps them (its cache of the home). */
    private static List<String[]> tiles(View home) {
        HudongResponse_v2.DataBean data = new Gson().fromJson(PrefsUtils.getString(home.getContext(), "com.belvenix.taiyuan.PRE",
                "cahce_hudong"), HudongResponse_v2.class).data;
        List<String[]> tiles = new ArrayList<>();
        data.carousels.forEach(t -> tiles.add(new String[]{t.event, t.url}));
        data.modulars.forEach(t -> tiles.add(new String[]{t.event, t.url}));
        data.recommends.forEach(t -> tiles.add(new String[]{t.event, t.url}));
        return tiles;
    }

    private static Activity clickTile(View home, int i) throws Exception {
        ViewPager pager = ((SimpleImageBanner) home.findViewById(R.id.banner)).getViewPager();
        GridView grid = home.findViewById(R.id.gv_hudong);
        RecyclerView row = home.findViewById(R.id.hudong_rv);
        if (i < pager.getAdapter().getCount()) {
            pager.setCurrentItem(i, false);
            AppHost.idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == i * pager.getWidth()) pager.getChildAt(c).performClick();
            }
        } else if ((i -= pager.getAdapter().getCount()) < grid.getCount()) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        } else {
            row.scrollToPosition(i -= grid.getCount());
            AppHost.idle();
            row.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        AppHost.idle();
        return AppHost.next();
    }

    private static Activity openTile(View home, String code) throws Exception {
        List<String[]> tiles = tiles(home);
        for (int i = 0; ; i++) {
            if (code.equals(tiles.get(i)[0])) return clickTile(home, i);
        }
    }

    /** The title bar's prize button: the list it opens shows these texts. */
    private static Activity myPrizes(Activity game, String... texts) throws Exception {
        game.findViewById(R.id.titlebar_right_icon).performClick();
        Activity mine = AppHost.next();
        AppHost.idleUntil(() -> AppHost.visibleTexts(mine).containsAll(List.of(texts)));
        return mine;
    }

    /** Two accelerometer readings 100 ms apart, far enough apart to count as a shake. */
    private static void shake() {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float v : new float[]{0, 200}) {
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[]{v, v, v}).setTimestamp(System.nanoTime()).build());
            AppHost.sleep(100);
        }
    }

    /** A shake, and its result once the screen listens again. */
    private static void shakeAndWait() {
        ShadowToast.reset();
        shake();
        AppHost.idleFor(4100);
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && !shadowOf(sensors()).getListeners().isEmpty());
    }

    private static int playbacks(Activity shake) {
        SoundPool pool = ReflectionHelpers.getField(((FragmentActivity) shake).getSupportFragmentManager().getFragments().get(0), "soundPool");
        return ((List<?>) ReflectionHelpers.getField(shadowOf(pool), "playedSounds")).size();
    }

    private static void openDrawer(Activity shake) {
        View handle = shake.findViewById(R.id.handle);
        touch(handle, handle.getWidth() / 2f, handle.getHeight() / 2f);
        AppHost.idleFor(1000);
    }

    private static void spin(Activity wheel) {
        View disc = wheel.findViewById(R.id.imageViewWheel);
        wheel.findViewById(R.id.buttonStart).performClick();
        AppHost.idleUntil(() -> disc.getAnimation() != null);
        AppHost.idleFor(5100);
    }

    /** What the replacement server's area keeps (a game's prizes, stock and chances, as its organisers set them). */
    private static <T> T field(Class<? extends Api> api, String name) {
        return ReflectionHelpers.getField(AppHost.server.api(api), name);
    }

    /** Logged in, a game of the prize area with its prizes so weighted and never none, opened from the launcher. */
    private static Activity play(String code, String game, String... weights) throws Exception {
        AppHost.login(USER);
        JsonObject prizes = field(PrizeApi.class, game);
        set(prizes, "prizes", "weight", weights);
        prizes.addProperty("none", 0);
        return openTile(interactionTab(), code);
    }

    private static void set(JsonObject game, String list, String key, String... values) {
        for (int i = 0; i < values.length; i++) game.getAsJsonArray(list).get(i).getAsJsonObject().addProperty(key, values[i]);
    }

    private static String popupText() {
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(R.id.textViewTips)).getText().toString();
    }

    private static float[] append(float[] a, float... b) {
        float[] c = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** A finger on the screen: down at the first point (x, y within the view), through the others, up at the last. */
    private static void touch(View v, float... xy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, at[0] + xy[i], at[1] + xy[i + 1], 0));
        }
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length * 10, MotionEvent.ACTION_UP,
                at[0] + xy[xy.length - 2], at[1] + xy[xy.length - 1], 0));
        AppHost.idle();
    }
}
