/*
 * Builds and sends analytics records as URL query strings, through a single lazily created
 * instance. Every record starts with the same base parameters from buildBaseParams, whose sixth
 * entry is the local send time. Launch, page view, heartbeat, event, location and jump point
 * records go through DeviceInfo.dispatch to every endpoint. Error records go through a separate
 * EventSender. Call init before the first record is sent, because buildBaseParams needs appContext
 * to read the device id. registerCallbacks wires ActivityTracker in, so that resumes and pauses
 * drive page views and heartbeats.
 */
package com.ixredor.tracking;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AnalyticsTracker {

    private final static String TRACKER_VERSION = "3.4.2.1";

    private Context appContext;
    /**
     * Fans each record out to all of its own endpoints, creating their senders on the first
     * dispatch.
     */
    private DeviceInfo dispatcher;

    private boolean lifecycleRegistered;

    /**
     * Session id shared by every record; it is replaced on each launch.
     */
    private SessionId sessionHolder;

    /**
     * Id of the latest page view, reused by heartbeats so a pause is tied to the page it ends.
     */
    private String pageViewId;

    private String serviceId;
    private String channel;
    private String appVersion;

    /**
     * Starts at 0, so the first plain resume is always more than 30 seconds after it and sends a
     * launch.
     */
    private long lastActiveTime;

    public static AnalyticsTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Error-only sender, used by trackError instead of dispatcher.
     */
    private EventSender sender;

    private boolean locationEnabled = false;

    private AnalyticsTracker() {
        new QueryBuilder();
        dispatcher = new DeviceInfo();
        sessionHolder = new SessionId();
        // The false flag makes this sender issue real HTTP requests rather than only logging them.
        sender = new EventSender("http://diag.analytics.example/receivewddiag/gs.gif", false);
    }

    static final class InstanceHolder {
        /**
         * The holder class creates the instance on the first getInstance call, and the class
         * loader makes that creation happen once.
         */
        private static final AnalyticsTracker instance = new AnalyticsTracker();
    }

    public void init(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            this.appContext = application.getApplicationContext();
            // A missing meta-data bundle throws here, and the catch reports it as an "application"
            // error.
            this.channel = info.metaData.getString("GRIDSUM_Channel");

            this.appVersion = info.metaData.getString("GRIDSUM_AppVersion");
            if (this.appVersion == null) {
                // Falls back to the package's versionName when no version is configured in
                // meta-data.
                this.appVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            }
            this.serviceId = info.metaData.getString("GRIDSUM_ServiceId");
        } catch (Exception e) {
            trackError("application", e);
        }
    }

    public void registerCallbacks(Application application) {
        // The flag keeps a second call from registering a second ActivityTracker, which would
        // double every page view and heartbeat.
        if (!lifecycleRegistered) {
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
            lifecycleRegistered = true;
        }
    }

    /**
     * Sends a Launch event to the server
     *
     * @param activity The activity causing the launch to occur
     * @param fParam From param, consumed from the intent launched with
     * @param gridParam Notification tag, consumed from the intent launched with
     */
    private void sendLaunch(Activity activity, String fParam, String gridParam) {
        try {
            // Each launch starts a new session, so records sent after it carry the new gssid.
            sessionHolder.value = DeviceInfo.generateId();
            ArrayList<Pair<String, String>> list;
            list = buildBaseParams("launch");

            list.add(new Pair("gsmappver", appVersion));
            list.add(new Pair("gschannel", channel));
            list.add(new Pair("gsmplat", "Android"));

            // Device properties are cached in DeviceInfo statics, so they are read on the first
            // launch only.
            if (DeviceInfo.osVersion == null) {
                DeviceInfo.osVersion = android.os.Build.VERSION.RELEASE;
            }
            list.add(new Pair("gsmver", DeviceInfo.osVersion));

            if (DeviceInfo.manufacturer == null) {
                DeviceInfo.manufacturer = android.os.Build.MANUFACTURER;
            }

            list.add(new Pair("gsmmanu", DeviceInfo.manufacturer));

            if (DeviceInfo.model == null) {
                DeviceInfo.model = android.os.Build.MODEL;
            }
            list.add(new Pair("gsmname", DeviceInfo.model));

            Pair<String, String> macAddress;
            macAddress = DeviceInfo.getMacAddress();

            // The first value is the MAC as bare hex and the second is colon-separated. When no
            // wlan interface is found, both are empty, md5 returns them unchanged, and buildQuery
            // drops them.
            list.add(new Pair("gsmac", DeviceInfo.md5(macAddress.first)));
            list.add(new Pair("gsmac1", DeviceInfo.md5(macAddress.second)));
            if (DeviceInfo.androidId == null) {
                DeviceInfo.androidId = Settings.System.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            list.add(new Pair("gsaid", DeviceInfo.md5(DeviceInfo.androidId)));
            // The fetch runs asynchronously, so this launch still sends the value held before it.
            // While that is null, md5 returns null and the parameter is left out.
            if (DeviceInfo.advertisingId == null) {
                (new AdIdFetcher(appContext)).start();
            }
            list.add(new Pair("gsaaid", DeviceInfo.md5(DeviceInfo.advertisingId)));
            Locale locale = Locale.getDefault();
            list.add(new Pair("gsmlocale", locale.getLanguage() + "_" + locale.getCountry()));

            if (DeviceInfo.carrier == null) {
                TelephonyManager telephony;
                telephony = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
                DeviceInfo.carrier = telephony.getNetworkOperatorName();
            }
            list.add(new Pair("gsmsp", DeviceInfo.carrier));

            ConnectivityManager cm;
            NetworkInfo info;
            // "unknown" remains for a mobile subtype outside the lists below, and for any network
            // type other than wifi, ethernet or mobile. For example, subtype "HSPA+" lowercases to
            // "hspa+" and maps to "4g", while "cdma - evdo rev. a" matches startsWith("cdma") and
            // maps to "3g".
            String networkType = "unknown";
            cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
            if (info == null) {
                networkType = "none";
            }
            else {
                String type = info.getTypeName().toLowerCase(Locale.US);
                if (type.equals("wifi")) {
                    networkType = "wifi";
                }
                else if (type.equals("ethernet")) {
                    networkType = "ethernet";
                }
                else if (type.equals("mobile") || type.equals("cellular")) {
                    String subType = info.getSubtypeName().toLowerCase(Locale.US);
                    if (subType.equals("gsm") || subType.equals("gprs") || subType.equals("edge")) {
                        networkType = "2g";
                    }
                    else if (subType.startsWith("cdma") || subType.equals("umts") || subType.equals("1xrtt") || subType.equals("ehrpd")
                            || subType.equals("hsupa") || subType.equals("hsdpa") || subType.equals("hspa")) {
                        networkType = "3g";
                    }
                    else if (subType.equals("lte") || subType.equals("umb") || subType.equals("hspa+")) {
                        networkType = "4g";
                    }
                }
            }

            list.add(new Pair("gsmconn", networkType));

            WindowManager wm;
            wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            Point point = new Point();
            disp.getSize(point);

            // Screen size is written as width*height in pixels, for example "1080*1920".
            list.add(new Pair("gsscr", point.x + "*" + point.y));
            list.add(new Pair("gsourl", fParam));
            list.add(new Pair("gsonotiparam", gridParam));

            String query = QueryBuilder.buildQuery(list);
            // Index 5 is gsltime, because buildBaseParams adds gsver, gscmd, gssrvid, gsuid and
            // gssid first. The same index is used by every sender of records.
            Long ltime = Long.valueOf((list.get(5).second).toString());
            dispatcher.dispatch(query, ltime.longValue());

            if (locationEnabled) {
                // The location request is made only when locationEnabled is true.
                requestLocation(activity);
            }

            TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Sends the hashed subscriber id as a type 3 jump point. sendJumpPoint skips it when
            // the id is null or empty.
            sendJumpPoint(DeviceInfo.md5(telephonyManager.getSubscriberId()), 3);
        } catch (Exception e) {
            trackError("launch", e);
        }
    }

    /**
     * INTERNAL: Triggered by ActivityTracker when an activity is resumed
     * @param activity The latest active activity
     */
    public void trackPageView(Activity activity) {
        try {
            Intent intent = activity.getIntent();
            String from = null;
            // A notification tag or a deep-link URI marks an external launch. Each is removed from
            // the intent after use, so a later resume of the same activity is not counted as
            // another launch.
            String notificationStr = intent.getStringExtra("_gridsumTag");

            if (notificationStr != null) {
                sendLaunch(activity, null, notificationStr);
                intent.removeExtra("_gridsumTag");
            } else if (intent.getScheme() != null) {
                from = intent.getDataString();
                sendLaunch(activity, from, null);
                intent.setData(null);
            } else {
                long time = System.currentTimeMillis();
                // A plain resume counts as a new launch only when at least 30000 ms have passed
                // since the last pause heartbeat.
                if (time - lastActiveTime >= 30000) {
                    sendLaunch(activity, null, null);
                }
            }

            // A fresh page view id is made for every resume, whether or not a launch was sent.
            pageViewId = DeviceInfo.generateId();
            sendPageView(activity.getClass().getSimpleName(), pageViewId, from, notificationStr);
        } catch (Exception e) {
            trackError("spvActivity", e);
        }
    }

    private void sendPageView(String gsurl, String pvid, String from, String gridmsg) {
        ArrayList<Pair<String, String>> list = buildBaseParams("spv");
        // Only one of from or gridmsg can be non-null, since trackPageView sets at most one of
        // them. A deep link adds its campaign parameters to gsurl, and a notification adds its
        // tag.
        if (from == null && gridmsg == null) {
            list.add(new Pair("gsurl", gsurl));
        } else {
            if (from != null) {
                list.add(new Pair("gsurl", gsurl + "?" + extractUtmParams(from)));
            } else {
                list.add(new Pair("gsurl", gsurl + "?gsonotiparam=" + gridmsg));
            }
        }
        list.add(new Pair("pvid", pvid));
        String query = QueryBuilder.buildQuery(list);
        Long ltime = Long.valueOf((list.get(5).second).toString());
        dispatcher.dispatch(query, ltime.longValue());
    }

    private static String extractUtmParams(String from) {
        String[] parms = from.substring(from.indexOf("?") + 1, from.length()).split("&");
        StringBuilder sb = new StringBuilder();
        boolean start = true;

        for (String parm : parms) {
            if (parm.startsWith("utm_") || parm.startsWith("refurl=")) {
                if (start) {
                    sb.append(parm);
                    start = false;
                } else {
                    sb.append("&");
                    sb.append(parm);
                }
            }
        }
        return sb.toString();
    }

    public void sendHeartbeat() {
        try {
            ArrayList<Pair<String, String>> list = buildBaseParams("hb");
            // Recording the time here, on pause, is what lets the next resume measure its
            // 30-second gap.
            lastActiveTime = System.currentTimeMillis();
            list.add(new Pair("pvid", pageViewId));
            String query = QueryBuilder.buildQuery(list);
            Long ltime = Long.valueOf((list.get(5).second).toString());
            dispatcher.dispatch(query, ltime.longValue());
        } catch (Exception e) {
            trackError("hbActivity", e);
        }
    }



    /**
     * Track an event with optional parameters. This method determines the page URL from the activity.
     *
     * @param activity The calling activity
     * @param category An identifier indicating which class of event this is (e.g. 'button-click')
     * @param action An identifier that describes the type of event that happened (e.g.'add-to-order')
     * @param label A descriptor for the event (e.g. 'blueRobot-085')
     * @param value A value of data within the event
     * @param params Key/Value pairs corresponding to any further information
     */
    public void trackEvent(Activity activity, String category, String action, String label, int value, ArrayList<Pair<String, String>> params) {
        try {
            String sanitizedUrl = "";
            // A null activity leaves gsourl empty, and buildQuery then omits it.
            if (activity != null) {
                sanitizedUrl = activity.getClass().getSimpleName();
            }
            sendEvent(sanitizedUrl, category, action, label, value, params);
        } catch (Exception e) {
            trackError("evActivity", e);
        }
    }

    private void sendEvent(String gsurl, String category, String action, String label, int value, ArrayList<Pair<String, String>> params) {
        ArrayList<Pair<String, String>> list = buildBaseParams("ev");
        list.add(new Pair("gsourl", gsurl));
        list.add(new Pair("eca", category));
        list.add(new Pair("eac", action));
        list.add(new Pair("ela", label));
        list.add(new Pair("eva", String.valueOf(value)));

        // Extra pairs are joined as key:value with "|" between them. For example, [(a,1),(b,2)]
        // gives "a:1|b:2". Keys and values are not escaped, so a ":" or "|" inside them is
        // indistinguishable from the separators.
        if (params != null) {
            boolean start = false;
            StringBuilder sb = new StringBuilder();
            for (Pair<String, String> param : params) {
                if (start) {
                    sb.append("|");
                } else {
                    start = true;
                }
                sb.append(param.first);
                sb.append(":");
                sb.append(param.second);
            }
            list.add(new Pair("eparams", sb.toString()));
        }

        String query = QueryBuilder.buildQuery(list);
        Long ltime = Long.valueOf((list.get(5).second).toString());
        dispatcher.dispatch(query, ltime.longValue());
    }

    /**
     * Reads the device's last known network location and sends it to the server
     * @param activity The calling activity, so that we can ask for permission if necessary
     */
    public void requestLocation(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The permission request is asynchronous, and the read below goes ahead without
                // waiting. If access is refused, the SecurityException catch swallows it.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 243);
            }

            Location location;
            LocationManager manager;

            manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);

            List list = manager.getProviders(true);
            if (list.contains(LocationManager.NETWORK_PROVIDER)) {
                try {
                    // A null last-known location makes the next calls throw, and the outer catch
                    // reports that as a "locAuto" error.
                    location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    ArrayList<Pair<String, String>> plist = buildBaseParams("loc");
                    plist.add(new Pair("gsmlati", location.getLatitude() + ""));
                    plist.add(new Pair("gsmlongi", location.getLongitude() + ""));

                    String query = QueryBuilder.buildQuery(plist);
                    Long ltime = Long.valueOf((plist.get(5).second).toString());
                    dispatcher.dispatch(query, ltime.longValue());
                } catch (SecurityException e1) {
                    //We don't have permission, so don't worry about it.
                }
            }
        } catch (Exception e2) {
            trackError("locAuto", e2);
        }
    }

    /**
     * Reports an exception as an "err" record and never throws to the caller. If building the full
     * record fails, a reduced record with only the origin and a fixed name is tried, and a failure
     * there is swallowed.
     */
    final void trackError(String origin, Exception e) {
        try {
            String stack;
            StringBuilder sb;
            ArrayList<Pair<String, String>> list;
            StackTraceElement[] stackTrace;

            list = buildBaseParams("err");
            list.add(new Pair("gserrt", origin));
            list.add(new Pair("gsname", e.getClass().getName()));
            list.add(new Pair("gsmess", e.getMessage()));

            stackTrace = e.getStackTrace();
            sb = new StringBuilder("");
            for (StackTraceElement elem : stackTrace) {
                // Stack frames are joined with "|", leaving a trailing separator. EventSender cuts
                // the final URL to 2000 characters, so long traces lose their tail.
                sb.append(elem.toString()).append("|");
            }
            stack = sb.toString();

            list.add(new Pair("gsst", stack));

            String query = QueryBuilder.buildQuery(list);

            sender.enqueue(query, Long.valueOf((list.get(5).second).toString()));
        }
        catch (Exception e1) {
            try {
                ArrayList<Pair<String, String>> list = buildBaseParams("err");
                list.add(new Pair("gserrt", origin));
                list.add(new Pair("gsname", "trackDiagnosticsDataError"));
                String query = QueryBuilder.buildQuery(list);
                sender.enqueue(query, Long.valueOf((list.get(5).second).toString()));
            } catch (Exception e2) {}
        }
    }

    /**
     * Sends a jump point to be tracked with the session
     * @param id The identifier of the jump point
     * @param type Integer representing the type of jump point
     */
    public void sendJumpPoint(String id, int type) {
        try {
            if ((id != null) && (!id.equals(""))) {
                ArrayList<Pair<String, String>> list = buildBaseParams("jp");
                list.add(new Pair("gsjpid", id));
                list.add(new Pair("gsjptype", String.valueOf(type)));
                String query = QueryBuilder.buildQuery(list);
                Long time = Long.valueOf((list.get(5).second).toString());
                this.dispatcher.dispatch(query, time.longValue());
            }
        } catch (Exception e) {
            trackError("jp", e);
        }
    }



    /**
     * Builds the nine common parameters in a fixed order. Callers depend on gsltime staying at
     * index 5.
     */
    private ArrayList<Pair<String, String>> buildBaseParams(String gsCmd) {
        ArrayList<Pair<String, String>> list;

        list = new ArrayList<Pair<String, String>>();
        list.add(new Pair("gsver", TRACKER_VERSION));
        list.add(new Pair("gscmd", gsCmd));
        list.add(new Pair("gssrvid", serviceId));
        list.add(new Pair("gsuid", (new StringBuilder()).append(DeviceInfo.md5(DeviceInfo.getDeviceId(appContext))).toString()));

        // Creates a session id when none has been set, so records sent before any launch still
        // carry one.
        if (sessionHolder.value == null || sessionHolder.value.equals("")) {
            sessionHolder.value = DeviceInfo.generateId();
        }
        String ssid = (new StringBuilder()).append(sessionHolder.value).toString();

        list.add(new Pair("gssid", ssid));
        list.add(new Pair("gsltime", (new StringBuilder()).append(System.currentTimeMillis()).toString()));
        // The offset is in whole hours, rounded. For example, UTC+8 gives 28800000 / 3600000.0 =
        // 8, and UTC+5:30 gives 5.5, which rounds to 6.
        list.add(new Pair("gstmzone", (new StringBuilder()).append(Math.round(TimeZone.getDefault().getRawOffset()  / 3600000.0)).toString()));
        // The five random characters make each query string differ from the one before it.
        list.add(new Pair("rd", DeviceInfo.randomString(5)));

        return list;
    }

}
