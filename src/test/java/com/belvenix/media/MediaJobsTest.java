package com.belvenix.media;

import static com.belvenix.AppHost.app;
import static com.belvenix.AppHost.idle;
import static com.belvenix.AppHost.idleFor;
import static com.belvenix.AppHost.idleUntil;
import static com.belvenix.AppHost.next;
import static com.belvenix.AppHost.server;
import static com.belvenix.AppHost.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvenix.AppHost;
import com.belvenix.act.MainActivity;
import com.belvenix.android.R;
import com.belvenix.entity.HudongResponse_v2;
import com.belvenix.fragment.media.ProgramListItemFragment;
import com.belvenix.util.ActivityLauncher;
import com.galsadex.core.monitor.ConfigUpdater;
import com.galsadex.core.monitor.TrackerSettings;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import tvportal.server.MediaApi;

/** Live TV, programmes, video on demand, search, players and playback monitoring (J08-J12, J35). */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Rule
    public final TestRule replacementServer = AppHost.serverRule();

    @After
    public void tearDown() {
        // a player session loads the monitoring config once per process: that load must not outlive this test's server
        if (ReflectionHelpers.<Boolean>getStaticField(ConfigUpdater.class, "started")) {
            idleUntil(TrackerSettings.getInstance()::isEnabled);
        }
    }

    /** J08: live list with banner → channel: image pre-roll (countdown, tap opens its link), stream, summary, comments, share. */
    @Test
    public void liveChannelAfterImageAd() throws Exception {
        MainActivity main = mediaTab();
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("电视直播", "文体频道", "广播直播", "新闻广播")));
        assertTrue(main.findViewById(R.id.ll_banner).isShown());
        Activity live = openItem(main, R.id.gv_live_tv, 0);
        idleUntil(() -> visibleTexts(live).containsAll(Arrays.asList("新闻综合频道全天直播", "评论 0", "直播预告")) && adCounting(live));
        ListGSYVideoPlayer player = (ListGSYVideoPlayer) live.findViewById(R.id.gsy_player);
        assertNull(url(player));
        tap(live.findViewById(R.id.iv_ad));
        assertEquals("https://www.tvportal.example/", shadowOf(app()).getNextStartedActivity().getStringExtra("url"));
        idleFor(3500);
        assertFalse(live.findViewById(R.id.iv_ad).isShown());
        assertTrue(url(player).endsWith("/api2.tvportal.example/live/1.m3u8") && visibleTexts(live).contains("暂停"));
        tap(live.findViewById(R.id.player_share));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信"));
    }

    /**
     * J09: a live channel's programme list: days (today selected) and programmes; a reminder schedules the alarm, which shows
     * the programme when it fires. The reminder is still there on the next visit, where cancelling it removes the alarm.
     */
    @Test
    public void programmeReminder() throws Exception {
        // The app gives a programme's day no year and reads it as this year's, so tomorrow must fall in this year: on
        // 31 December the test moves to a time zone where it is another day (one of the two always is).
        TimeZone zone = TimeZone.getDefault();
        for (String id : new String[]{"GMT-12:00", "GMT+14:00"}) {
            if (LocalDate.now().plusDays(1).getDayOfYear() == 1) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
            }
        }
        try {
            remind();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void remind() throws Exception {
        Activity live = openItem(mediaTab(), R.id.gv_live_tv, 1);
        idleUntil(() -> visibleTexts(live).contains("文化体育节目"));
        FragmentActivity programmes = programmes(live);
        ViewPager days = (ViewPager) programmes.findViewById(R.id.show_menu_svp);
        assertEquals(7, days.getAdapter().getCount());
        assertEquals(1, days.getCurrentItem());
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        tap(firstRow(programmes, tomorrow).findViewById(R.id.notice));
        assertEquals("预约成功，节目开始前会提醒您", ShadowToast.getTextOfLatestToast());
        assertTrue(firstRow(programmes, tomorrow).findViewById(R.id.cancel_notice).isShown());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(tomorrow.atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        idle();
        Notification shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("早间新闻", shown.extras.getString(Notification.EXTRA_TEXT));

        leave(programmes);
        View row = firstRow(programmes(live), tomorrow);
        tap(row.findViewById(R.id.cancel_notice));
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        assertTrue(row.findViewById(R.id.notice).isShown() && alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * J10: category grid → list → player: the entry's image ad, its m3u8 played as the playlist's high stream, then the next
     * entry (mp4, played as is); like, after the login it asks for, and only once.
     */
    @Test
    public void vodListPlaysInTurn() throws Exception {
        MainActivity main = mediaTab();
        Activity vod = vod(main, "生活帮", "生活帮 家电维修");
        idleUntil(() -> server.api(MediaApi.class).views("5201") == 141);
        idleUntil(() -> visibleTexts(vod).containsAll(Arrays.asList("空调清洗小窍门", "8", "点播推荐")) && adCounting(vod));
        ListGSYVideoPlayer player = (ListGSYVideoPlayer) vod.findViewById(R.id.gsy_player);
        idleFor(3500);
        assertTrue(url(player).endsWith("/api2.tvportal.example/vod/5201_524.m3u8"));
        player.onAutoCompletion();
        idleUntil(() -> visibleTexts(vod).containsAll(Arrays.asList("夏季饮食建议", "暂停", "2"))); // "2": its detail has come
        assertEquals("https://api2.tvportal.example/vod/5202.mp4", url(player));
        assertFalse(vod.findViewById(R.id.iv_ad).isShown());
        tap(vod.findViewById(R.id.player_like));
        assertEquals("请先登录再点赞", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app()).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
        AppHost.login("13800000001");
        tap(vod.findViewById(R.id.player_like));
        idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visibleTexts(vod).contains("3"));
        leave(vod);
        Activity again = vod(main, "生活帮", "生活帮 防暑");
        idleUntil(() -> visibleTexts(again).contains("3"));
        tap(again.findViewById(R.id.player_like));
        idleUntil(() -> "您已经点过赞".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visibleTexts(again).contains("3"));
    }

    /**
     * J11: a keyword without results, voice refused its permission; then a keyword with paging, a category result opens its
     * list, a video result counts the view and plays; voice with the permission: the recogniser's text is searched.
     */
    @Test
    public void vodSearchByKeywordAndVoice() throws Exception {
        // nothing on the app's screens opens the search (VodListFragment's search header is switched off)
        MainActivity main = AppHost.home();
        ActivityLauncher.openVodSearch(main);
        Activity refused = next();
        search("天气", refused);
        idleUntil(() -> refused.findViewById(R.id.tv_result_empty).isShown());
        assertEquals("没有找到与“天气”相关的节目", ((TextView) refused.findViewById(R.id.tv_result_empty)).getText().toString());
        tap(refused.findViewById(R.id.btn_voice));
        AppHost.answerPermissions(refused, false);
        assertEquals("授权失败，你将不能使用语音搜索", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        leave(refused);

        ActivityLauncher.openVodSearch(main);
        Activity search = next();
        ListView results = (ListView) search.findViewById(R.id.search_lv);
        // a short result first: the next keyword still pages
        search("生活帮", search);
        idleUntil(() -> visibleTexts(search).contains("生活帮 防暑"));
        search("太原新闻", search);
        idleUntil(() -> results.getAdapter().getCount() == 11);
        results.setSelection(results.getCount() - 1);
        idle();
        ((AbsListView.OnScrollListener) results).onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> results.getAdapter().getCount() == 13);
        results.setSelection(0);
        clickText(search, "新闻-太原新闻");
        assertEquals("11", shadowOf(app()).getNextStartedActivity().getStringExtra("fid"));
        clickText(search, "太原新闻 6月1日");
        idleUntil(() -> server.api(MediaApi.class).views("5001") == 321);
        Activity vod = next();
        idleUntil(() -> visibleTexts(vod).containsAll(Arrays.asList("太原新闻 6月1日", "暂停")));
        tap(search.findViewById(R.id.btn_voice));
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);
        AppHost.answerPermissions(search, true);
        RecognizerDialog.feedResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"生活\"}]},{\"cw\":[{\"w\":\"帮\"}]}]}", true);
        idleUntil(() -> visibleTexts(search).containsAll(Arrays.asList("生活帮", "综艺-生活帮", "生活帮 家电维修", "生活帮 防暑")));
    }

    /** J12: a radio channel of the live list plays its stream; the button pauses it. */
    @Test
    public void radioPlays() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 100));
        Activity radio = openItem(mediaTab(), R.id.gv_live_radio, 0);
        idleUntil(() -> !players.isEmpty());
        idleFor(200);
        assertTrue(visibleTexts(radio).containsAll(Arrays.asList("新闻广播", "暂停")));
        assertEquals(DataSource.toDataSource(server.baseUrl() + "/api2.tvportal.example/live/11.m3u8"), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        tap(radio.findViewById(R.id.btn_play));
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertTrue(visibleTexts(radio).contains("播放"));
    }

    /** J12: a show's video opens the playlist player, which plays it. */
    @Test
    public void playlistPlays() throws Exception {
        MainActivity main = AppHost.home();
        tab(main, 2);
        idleUntil(() -> main.findViewById(R.id.gv_hudong) != null && ((GridView) main.findViewById(R.id.gv_hudong)).getCount() > 0);
        GridView modules = (GridView) main.findViewById(R.id.gv_hudong);
        for (int i = 0; i < modules.getCount(); i++) {
            if ("麦秀".equals(((HudongResponse_v2.DataBean.ModularsBean) modules.getItemAtPosition(i)).title)) {
                modules.performItemClick(modules.getChildAt(i), i, i);
            }
        }
        Activity categories = next();
        clickText(categories, "萌宠秀");
        Activity shows = next();
        clickText(shows, "我家的橘猫");
        Activity show = next();
        idleUntil(() -> show.findViewById(R.id.imageViewPic) != null);
        tap(show.findViewById(R.id.imageViewPic));
        Activity player = next();
        idleUntil(() -> visibleTexts(player).contains("暂停"));
        assertTrue(url((ListGSYVideoPlayer) player.findViewById(R.id.gsy_player)).endsWith("/static/show3101.mp4"));
    }

    /**
     * J35: the live session reports paused (the 5 s between sends past), then stopped with its buffering and seeking; the VOD
     * session reports stopped when its entry ends, before the next entry's session starts. Both reach the address that only
     * the monitoring config names.
     */
    @Test
    public void playbackStatesReachMonitoringHost() throws Exception {
        MainActivity main = mediaTab();
        Activity live = openItem(main, R.id.gv_live_tv, 0);
        idleUntil(() -> visibleTexts(live).contains("新闻综合频道全天直播"));
        idleFor(3500);
        ListGSYVideoPlayer player = (ListGSYVideoPlayer) live.findViewById(R.id.gsy_player);
        idleUntil(() -> visibleTexts(live).contains("暂停"));
        String paused = null;
        // the session's first send (playing) may come late: pause again until 5 s have passed since it
        for (int i = 0; paused == null && i < 10; i++) {
            AppHost.sleep(i == 0 ? 5000 : 1000);
            player.getStartButton().performClick();
            paused = stats(500, "&pt=lvpl&st=paused&", "&col=综合频道&");
            player.getStartButton().performClick();
        }
        assertTrue(paused != null && paused.contains("&ev=Playing|"));
        player.onBufferingUpdate(50);
        player.seekTo(60000);
        leave(live);
        String stopped = stats(10000, paused.substring(0, paused.indexOf('&') + 1), "&st=stopped&");
        assertTrue(stopped.contains("&bc=1&") && stopped.contains("Seeking|"));

        Activity vod = vod(main, "生活帮", "生活帮 家电维修");
        idleUntil(() -> adCounting(vod));
        idleFor(3500);
        idleUntil(() -> visibleTexts(vod).contains("暂停"));
        ((ListGSYVideoPlayer) vod.findViewById(R.id.gsy_player)).onAutoCompletion();
        assertTrue(stats(10000, "&pt=vopl&st=stopped&", "&url=5201&").contains("&ref=视听/点播/生活帮&"));
    }

    /** Pre-roll rules: a video ad plays before the stream, with its detail link; an image ad's countdown waits while the screen is away. */
    @Test
    public void prerollVideoAdAndPausedCountdown() throws Exception {
        MainActivity main = mediaTab();
        Activity live = openItem(main, R.id.gv_live_tv, 2);
        ListGSYVideoPlayer player = (ListGSYVideoPlayer) live.findViewById(R.id.gsy_player);
        idleUntil(() -> visibleTexts(live).containsAll(Arrays.asList("电视剧与电影", "暂停")));
        assertTrue(url(player).endsWith("/static/preroll.mp4") && player.getAdDetailButton().isShown());
        player.getAdDetailButton().performClick();
        assertEquals("https://www.tvportal.example/ad", shadowOf(app()).getNextStartedActivity().getStringExtra("url"));
        player.onAutoCompletion();
        idleUntil(() -> url(player).endsWith("/live/3.m3u8"));

        leave(live);
        Activity imageAd = openItem(main, R.id.gv_live_tv, 0);
        idleUntil(() -> adCounting(imageAd));
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(imageAd);
        idleFor(5000);
        assertTrue(imageAd.findViewById(R.id.iv_ad).isShown());
        in.callActivityOnResume(imageAd);
        idleFor(3500);
        assertFalse(imageAd.findViewById(R.id.iv_ad).isShown());
        assertTrue(url((ListGSYVideoPlayer) imageAd.findViewById(R.id.gsy_player)).endsWith("/live/1.m3u8"));
    }

    // ---- the user's ways through the app

    private static void tab(MainActivity main, int index) {
        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(index), index, index);
        idle();
    }

    private static MainActivity mediaTab() throws Exception {
        MainActivity main = AppHost.home();
        tab(main, 1);
        idleUntil(() -> main.findViewById(R.id.gv_live_radio) != null && ((GridView) main.findViewById(R.id.gv_live_radio)).getCount() > 0);
        return main;
    }

    private static Activity openItem(Activity activity, int grid, int position) throws Exception {
        GridView view = (GridView) activity.findViewById(grid);
        view.performItemClick(view.getChildAt(position), position, position);
        return next();
    }

    /** The VOD page of the media tab → the category → the video. */
    private static Activity vod(MainActivity main, String category, String title) throws Exception {
        clickText(main, "点播");
        clickText(main, category);
        Activity list = next();
        clickText(list, title);
        return next();
    }

    private static void search(String keyword, Activity search) {
        ((EditText) search.findViewById(R.id.editTextSearch)).setText(keyword);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static FragmentActivity programmes(Activity live) throws Exception {
        tap(live.findViewById(R.id.show_menu));
        FragmentActivity programmes = (FragmentActivity) next();
        idleUntil(() -> visibleTexts(programmes).contains("早间新闻"));
        return programmes;
    }

    /** Taps the day's tab and returns the first programme row of its page. */
    private static View firstRow(FragmentActivity programmes, LocalDate day) {
        String monthday = day.format(DateTimeFormatter.ofPattern("MM月dd日"));
        clickText(programmes, monthday);
        for (Fragment f : programmes.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments()) {
            if (f instanceof ProgramListItemFragment && monthday.equals(f.getArguments().getString("data"))) {
                return (View) find(f.getView(), "早间新闻").getParent();
            }
        }
        throw new AssertionError("no page for " + monthday);
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Back, and the screen goes through pause, stop and destroy. */
    private static void leave(Activity activity) {
        activity.onBackPressed();
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnStop(activity);
        in.callActivityOnDestroy(activity);
        idle();
    }

    /** Taps the visible text, or the list row that shows it. */
    private static void clickText(Activity activity, String text) {
        idleUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView) && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), list.getPositionForView(view));
        } else {
            view.performClick();
        }
        idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The image pre-roll counts its seconds down (frames drawn while waiting move the test clock on). */
    private static boolean adCounting(Activity player) {
        TextView time = (TextView) player.findViewById(R.id.ad_time);
        return player.findViewById(R.id.iv_ad).isShown() && time.isShown() && time.getText().toString().matches("广告还剩[1-3]秒");
    }

    /** What the player stand-in was given to play. */
    private static String url(ListGSYVideoPlayer player) {
        return ReflectionHelpers.getField(player, "url");
    }

    /** The stats message (decoded) with these parts that reached the address of the monitoring config, null if none comes in time. */
    private static String stats(long millis, String... parts) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (String record : new ArrayList<>(server.records("stats.tracker.example"))) {
                String message = URLDecoder.decode(record, "UTF-8");
                if (Arrays.stream(parts).allMatch(message::contains)) {
                    return message;
                }
            }
            AppHost.sleep(50);
        }
        return null;
    }
}
