package com.belvenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvenix.act.MainActivity;
import com.belvenix.act.NewsDetailActivity;
import com.belvenix.android.R;
import com.belvenix.util.GalsaDex;
import com.galsadex.core.Tracker;
import com.galsadex.core.monitor.ConfigUpdater;
import com.galsadex.core.monitor.TrackerSettings;
import com.ixredor.tracking.AnalyticsTracker;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.vd.model.VodStats;
import com.vd.player.VodPlayer;
import com.vd.storage.PrefsStoreRegistry;
import com.vd.util.SendQueue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The own SDKs against the replacement monitoring and analytics hosts: a VOD session's stats
 * (GalsaDex, galsadex/vd) and the app's launch, page-view, heartbeat and click beacons (ixredor).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnalyticsTest {

    private static final String RECV = "recv.analytics.example";
    private static final String STATS = "stats.tracker.example";

    private long t0;

    @Rule
    public final TestRule server = AppHost.serverRule();

    @Before
    public void setUp() throws Exception {
        freshProcess();
        t0 = System.currentTimeMillis();
        network(true);
    }

    /**
     * J36: launcher, home, an article opened from the news list, a tab switch: each sends its beacon
     * to both receivers, with the fields the tracker fills.
     */
    @Test
    public void appSendsLaunchPageViewClickAndHeartbeatBeacons() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.answerPermissions(splash, true);
        TextView skip = (TextView) splash.findViewById(R.id.tv_skip);
        AppHost.idleUntil(skip::isShown);
        skip.performClick();
        pause(splash);
        MainActivity main = AppHost.confirmPicker((MainActivity) AppHost.next());
        Map<String, String> launch = await(RECV, "gscmd", "launch");
        assertEquals("3.4.2.1", launch.get("gsver"));
        assertEquals("GWD-100001", launch.get("gssrvid"));
        assertEquals("official", launch.get("gschannel"));
        assertEquals("Android", launch.get("gsmplat"));
        assertEquals(Build.VERSION.RELEASE, launch.get("gsmver"));
        assertEquals("wifi", launch.get("gsmconn"));
        assertTrue(launch.get("gsscr").matches("\\d+\\*\\d+"));
        Map<String, String> home = await(RECV, "gsurl", "MainActivity");
        assertEquals("spv", home.get("gscmd"));
        assertNotNull(home.get("pvid"));

        // an article from the news list; the list is paused as a device pauses it
        View decor = main.getWindow().getDecorView();
        AppHost.idleUntil(() -> find(decor, "地铁二号线客流创新高") != null);
        View row = find(decor, "地铁二号线客流创新高");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Map<String, String> click = await(RECV, "eac", "地铁二号线客流创新高");
        assertEquals("ev", click.get("gscmd"));
        assertEquals("MainActivity", click.get("gsourl"));
        assertEquals("-", click.get("eca"));
        assertEquals("-", click.get("ela"));
        assertEquals("200", click.get("eva"));
        assertTrue(click.get("eparams"), click.get("eparams").matches("页面:新闻\\|栏目:.+\\|位置:列表\\|行为类型:点击"));
        pause(main);
        // the heartbeat of the page left
        await(RECV, "gscmd", "hb", "pvid", home.get("pvid"));
        Activity detail = AppHost.next();
        assertTrue(detail instanceof NewsDetailActivity);
        Map<String, String> page = await(RECV, "gsurl", "NewsDetailActivity");
        assertEquals("spv", page.get("gscmd"));
        // within 30 s of the last heartbeat a page is no new launch
        assertEquals(1, beacons(RECV, "gscmd", "launch").size());

        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        Map<String, String> tab = await(RECV, "eac", main.getResources().getStringArray(R.array.main_menu_titles)[1]);
        assertEquals("页面:导航|栏目:-|位置:-|行为类型:点击", tab.get("eparams"));
        // the second receiver gets the same beacons
        assertEquals(tab.get("rd"), await("www.stats.example", "eac", tab.get("eac")).get("rd"));
    }

    /** Without a network the beacons wait; the sender's retry delivers them once it is back. */
    @Test
    public void beaconsWaitForTheNetwork() throws Exception {
        network(false);
        AppHost.stopServer();
        AppHost.launch();
        AppHost.sleep(1200);
        AppHost.startServer();
        network(true);
        Map<String, String> launch = await(RECV, "gscmd", "launch");
        assertEquals("none", launch.get("gsmconn"));
        // sent by a retry, a second or more after it was made
        assertTrue(launch.get("gsdelay"), Long.parseLong(launch.get("gsdelay")) >= 1000);
        await(RECV, "gsurl", "SplashActivity");
    }

    /**
     * A VOD session through GalsaDex as the VOD player drives it: the config is loaded
     * first (the stats address comes from it), then play, pause and stop reach the stats host, at
     * most one non-forced send each 5 s.
     */
    @Test
    public void vodSessionStatsAfterConfig() throws Exception {
        ListGSYVideoPlayer gsy = new ListGSYVideoPlayer(AppHost.app());
        gsy.seekTo(12999);
        VodPlayer vod = GalsaDex.beginPreparingWithPlayer(AppHost.app(), "vod-7", "晚间新闻", "v-7", "-", "视听/点播/新闻", gsy);
        assertNotNull(vod);
        AppHost.idleUntil(() -> !AppHost.server.records("cfg.example").isEmpty());
        VodStats meta = new VodStats();
        meta.duration = 600;
        meta.setEnabled(Boolean.FALSE);
        vod.finishVodParsing(Boolean.TRUE, meta);
        // the session starts with the config load; its first report waits 5 s from there
        AppHost.sleep(5300);
        vod.updateState("playing");
        Map<String, String> playing = await(STATS, "url", "vod-7");
        String sid = playing.get("sid");
        vod.updateState("buffering");
        AppHost.sleep(5100);
        vod.updateState("paused");
        AppHost.idleUntil(() -> beacons(STATS, "sid", sid).size() == 2);
        vod.updateState("stopped");
        vod.complete();
        AppHost.idleUntil(() -> beacons(STATS, "sid", sid).size() == 3);

        assertEquals(1, AppHost.server.records("cfg.example").size());
        List<String> states = new ArrayList<>();
        for (Map<String, String> stats : beacons(STATS, "sid", sid)) {
            states.add(stats.get("seq") + stats.get("st"));
        }
        assertEquals(List.of("1playing", "2paused", "3stopped"), states);
        assertEquals("1", playing.get("full"));
        assertEquals("vopl", playing.get("pt"));
        assertEquals("晚间新闻", playing.get("pid"));
        assertEquals("视听/点播/新闻", playing.get("ref"));
        assertEquals("600.0", playing.get("dur"));
        // the player's position, read through GalsaDex in whole seconds
        assertEquals("12.0", beacons(STATS, "sid", sid).get(1).get("pos"));
    }

    // ---- host part: a device's process, network and activity stack ----

    /**
     * On a device each run starts a new process; Robolectric keeps the statics of the earlier tests
     * in this JVM. Start the trackers as a new process has them (before the Application is made).
     */
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(Tracker.class, "trackers", new HashMap<>());
        ReflectionHelpers.setStaticField(TrackerSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(ConfigUpdater.class, "instance", null);
        ReflectionHelpers.setStaticField(ConfigUpdater.class, "started", false);
        ReflectionHelpers.setStaticField(SendQueue.class, "instance", null);
        ReflectionHelpers.setStaticField(PrefsStoreRegistry.class, "storeInstances", new HashMap<>());
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        ReflectionHelpers.setField(tracker, "lifecycleRegistered", false);
        ReflectionHelpers.setField(tracker, "lastActiveTime", 0L);
    }

    /**
     * The active Wi-Fi network as a device reports it, or none. A device's NetworkInfo names its
     * type ("WIFI"); Robolectric's leaves the name null.
     */
    private static void network(boolean on) {
        NetworkInfo info = null;
        if (on) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** A device pauses the activity that starts another. */
    private static void pause(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The requests of this test that reached a host with all the key, value pairs, decoded. */
    private List<Map<String, String>> beacons(String host, String... pairs) {
        List<Map<String, String>> found = new ArrayList<>();
        for (String query : new ArrayList<>(AppHost.server.records(host))) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            // beacons left over from an earlier test's process are sent on by the same sender
            String time = fields.containsKey("gsltime") ? fields.get("gsltime") : fields.get("ts");
            boolean match = Long.parseLong(time) >= t0;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= pairs[i + 1].equals(fields.get(pairs[i]));
            }
            if (match) {
                found.add(fields);
            }
        }
        return found;
    }

    private Map<String, String> await(String host, String... pairs) {
        AppHost.idleUntil(() -> !beacons(host, pairs).isEmpty());
        return beacons(host, pairs).get(0);
    }
}
