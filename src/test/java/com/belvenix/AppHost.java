package com.belvenix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvenix.act.MainActivity;
import com.belvenix.android.R;
import com.belvenix.entity.Auth;
import com.belvenix.entity.UserResponse;
import com.belvenix.util.UserSession;
import com.google.gson.Gson;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tvportal.server.TvPortalServer;
import tvportal.server.Users;

/**
 * The host's part, as a device would do it under Robolectric: the replacement server on a loopback
 * port, the manifest's launcher activity, the user's answer to a permission request, the next
 * activity the app starts, and the main looper run until the app has done its work.
 */
public final class AppHost {

    public static TvPortalServer server;

    private AppHost() {
    }

    /** Starts a fresh replacement server and points the app's HTTP at it. */
    public static TvPortalServer startServer() throws java.io.IOException {
        stopServer();
        server = TvPortalServer.start(0);
        System.setProperty("tvportal.server", server.baseUrl());
        return server;
    }

    /** A fresh replacement server around each test: {@code @Rule public final TestRule server = AppHost.serverRule();} */
    public static TestRule serverRule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                startServer();
            }

            @Override
            protected void after() {
                // tasks the test left queued (e.g. ButterKnife re-arming its clicks) run first
                idle();
                stopServer();
                // answers still in flight land and run now, not in the next test's setup
                Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
                for (int quiet = 0, i = 0; quiet < 3 && i < 100; i++) {
                    sleep(20);
                    idle();
                    quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
                }
            }
        };
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Launcher, permissions granted (when asked), launch ad skipped, the first start's channel picker confirmed: the home screen. */
    public static MainActivity home() throws ClassNotFoundException {
        return confirmPicker(mainScreen());
    }

    /** Launcher, permissions granted (when asked), launch ad skipped: MainActivity (on the first start under the channel picker). */
    public static MainActivity mainScreen() throws ClassNotFoundException {
        Activity splash = launch();
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            answerPermissions(splash, true);
        }
        TextView skip = (TextView) splash.findViewById(R.id.tv_skip);
        idleUntil(() -> skip.isShown() || splash.isFinishing());
        if (skip.isShown()) {
            skip.performClick();
            idle();
        }
        return (MainActivity) next();
    }

    /** On the first start the user confirms the channel picker once it shows the categories. */
    public static <T extends Activity> T confirmPicker(T main) {
        View confirm = main.findViewById(R.id.confirm);
        if (confirm != null && confirm.isShown()) {
            AdapterView<?> cats = (AdapterView<?>) main.findViewById(R.id.gv_cat);
            idleUntil(() -> cats.getCount() > 0);
            confirm.performClick();
            idle();
        }
        return main;
    }

    /**
     * Signs a seed user of the server in the way the login screen leaves the session (mobile, auth
     * with the server's token, the user's info), without going through the login screens.
     */
    public static UserResponse.User login(String mobile) {
        Users.User u = server.users.of(mobile);
        Auth auth = new Auth();
        auth.uid = String.valueOf(u.uid);
        auth.token = server.users.login(u);
        Gson gson = new Gson();
        UserResponse.User user = gson.fromJson(gson.toJson(server.users.json(u)), UserResponse.User.class);
        UserSession.saveMobile(app(), mobile);
        UserSession.saveAuth(app(), auth);
        UserSession.saveUser(app(), user);
        return user;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity whose intent filter is MAIN/LAUNCHER, as the launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app(), found.get(0).activityInfo.name);
        return start(main);
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The user answers the activity's last permission request: all granted, or all denied. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        // the system's permission dialog closes
        Intent dialog = shadowOf(app()).peekNextStartedActivity();
        if (dialog != null && dialog.getComponent() == null) {
            shadowOf(app()).getNextStartedActivity();
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /**
     * Starts the next activity of the app that it asked for, or returns null when it asked for none.
     * Intents that no activity of the app handles (the system's permission dialog, other apps) pass.
     */
    public static Activity next() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
                if (info == null || !app().getPackageName().equals(info.activityInfo.packageName)) {
                    continue;
                }
                intent.setClassName(app(), info.activityInfo.name);
            }
            return start(intent);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (work on OkHttp's threads posts back to it). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            sleep(20);
        }
    }

    /** A tap on a view of the screen that has a click listener; the main looper then runs (ButterKnife's clicks wait for it). */
    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run, e.g. through a countdown. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What a page a WebView loads answers, as text (a GET from the test's thread). */
    public static String get(String url) throws java.io.IOException {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts the user can see on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
