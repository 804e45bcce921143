/*
 * Keeps TrackerSettings in line with a remote text configuration: start loads it once and then on
 * a five-minute daemon timer, and each load fetches the file, parses its lines and applies them. A
 * valid config is saved to a preferences store, and that copy is applied instead when a download
 * parses as invalid or when failures hit the limit before any config was applied. Failures raise
 * the settings' error count, and onConfigFailed and downloadConfig call each other until a load
 * succeeds or the limit is reached. A changed session frequency is announced to configSink
 * listeners, the first change with an extra event.
 */
package com.galsadex.core.monitor;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.galsadex.core.config.TrackerConfig;
import com.vd.log.TextTracer;
import com.vd.storage.PrefsStoreRegistry;
import com.vd.util.HttpHelper;
import com.vd.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@NBSInstrumented
public class ConfigUpdater {
    private static String baseUrl = null;
    private static String backupUrl = null;
    private static String currentUrl = null;
    private static String urlSuffix = null;
    private static ConfigUpdater instance = null;
    /**
     * Static and never reset in this class, so only the first start call schedules loading; later
     * calls return at once.
     */
    private static boolean started = false;

    private Timer timer = null;
    protected TimerTask timerTask = null;

    /**
     * Starts at 0 while applied frequencies are at least 60000, so the first valid config always
     * counts as a change.
     */
    private long lastFrequency = 0L;
    /**
     * True until a valid config applies or the stored fallback has been tried once; it gates that
     * fallback in onConfigFailed.
     */
    private boolean firstLoad = true;
    /**
     * Counts frequency changes, held at 2 at most; the value 1 marks the first change, which
     * StatsSendTimer acts on before setting 2.
     */
    private int frequencyChangeCount = 0;

    private PrefsStoreRegistry configStore = null;
    private boolean configFailed = false;
    private EventDispatcher configSink = null;

    ConfigUpdater() {
        baseUrl = TrackerSettings.getInstance().getConfigUrl();
        backupUrl = TrackerSettings.getInstance().getFallbackUrl();
        urlSuffix = TrackerSettings.getInstance().getAppKey();
        this.configStore = PrefsStoreRegistry.getStore("concreteStore",
                TrackerSettings.getInstance().getContext());
        this.configSink = new EventDispatcher();
    }

    /**
     * Lazy creation under a lock on the class; the inner check keeps two racing first callers from
     * building two instances.
     */
    public static ConfigUpdater getInstance() {
        if (instance == null) {
            synchronized (ConfigUpdater.class) {
                if (instance == null) {
                    instance = new ConfigUpdater();
                }
            }
        }
        return instance;
    }

    // Loads the configuration now and then every five minutes
    public void start() {
        if (started) {
            return;
        }

        started = true;
        // The first load, with its retries, runs on the caller's thread before the timer exists,
        // so start waits for it.
        refreshConfig();

        // A daemon timer, which does not keep the JVM alive; its first run waits one period
        // because the call above already loaded.
        this.timer = new Timer(true);
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                ConfigUpdater.this.refreshConfig();
            }
        };
        this.timer.schedule(this.timerTask, 300000L, 300000L);
    }

    private void refreshConfig() {
        try {
            // Clearing the count gives each tick a fresh failure budget that starts on the base
            // URL.
            TrackerSettings.getInstance().setErrorCount(0);
            downloadConfig();
        } catch (Exception e) {
            TextTracer.error("[UpdateConfigTimerLogic.UpdateConfig_Tick]",
                    "Error occur while getting config message: "
                            + e.getMessage(),
                    e);
        }
    }

    private void downloadConfig() {
        // State 3 holds while the download runs; the failure, apply and exception paths below set
        // state 1 again.
        TrackerSettings.getInstance().setState(3);
        // Switch to the fallback address after three failures
        currentUrl = TrackerSettings.getInstance().getErrorCount() < 3 ? baseUrl : backupUrl;

        // An empty base or backup URL sends nothing and counts as a failure, which goes on through
        // onConfigFailed.
        if (!StringUtils.isEmpty(currentUrl)) {
            HttpResponse httpResponse = null;
            InputStream httpInputStream = null;

            try {
                Random random = new Random();
                // The random query gives each request a distinct URL, e.g. the base URL, the key,
                // then .js?sn=0.4183.
                currentUrl = currentUrl + urlSuffix + ".js?sn=" + random.nextDouble();
                currentUrl = HttpHelper.routed(currentUrl);
                HttpGet request = new HttpGet(currentUrl);
                BasicHttpParams params = new BasicHttpParams();

                HttpConnectionParams.setConnectionTimeout(params, 30000);

                HttpConnectionParams.setSoTimeout(params, 30000);

                HttpClient client = new DefaultHttpClient(params);

                if (!(client instanceof HttpClient)) {
                    httpResponse = client.execute(request);
                } else {
                    httpResponse = NBSInstrumentation.execute(client, request);
                }

                // Only status 200 with a streaming entity is read; any other status or entity
                // counts as a failure.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = httpResponse.getEntity();

                    if (entity.isStreaming()) {
                        httpInputStream = entity.getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(httpInputStream));

                        List<String> lines = new ArrayList<String>();

                        while (true) {
                            String line = reader.readLine();

                            if (line == null) {
                                break;
                            }

                            lines.add(line);
                        }

                        onConfigLoaded(lines);
                    } else {
                        TextTracer.info("[UpdateConfigTimerLogic.UpdateConfig]",
                                "Error occur while getting config message: read config file error!");
                        onConfigFailed();
                    }
                } else {
                    TextTracer.info("[UpdateConfigTimerLogic.UpdateConfig]",
                            "Error occur while getting config message: http request can't get a correct return code!");
                    onConfigFailed();
                }
            } catch (Exception e) {
                TextTracer.error("[UpdateConfigTimerLogic.UpdateConfig]",
                        "Error occur while getting config message: "
                                + e.getMessage(),
                        e);

                onConfigFailed();
            }
        } else {
            TextTracer.error("[UpdateConfigTimerLogic.UpdateConfig]", "url set error!");
            onConfigFailed();
        }
    }

    /**
     * Returns true only when the parser finds the lines valid, after copying addresses, sample
     * rate and session frequency into the settings; an invalid config changes nothing but the
     * state.
     */
    private boolean applyConfig(List<String> lines) {
        ConfigParser configParser = new ConfigParser(lines);

        boolean applied = false;

        TrackerSettings trackerSettings = TrackerSettings.getInstance();

        if (configParser.isValid()) {
            trackerSettings.setAddresses(configParser.getAddresses());
            trackerSettings.setSampleRate(configParser.getSampleRate());

            // The send interval is never shorter than one minute
            if (configParser.getSessionFrequency() * 1000 < 60000) {
                // The parser's value is in seconds: 30 gives 30000 ms, below the floor, so 60000
                // is stored, while 120 stores 120000.
                trackerSettings.setSessionFrequency(60000);
            } else {
                trackerSettings.setSessionFrequency(configParser.getSessionFrequency() * 1000);
            }

            trackerSettings.setState(1);
            trackerSettings.setEnabled(true);
            // Any valid apply ends the first-load phase, so onConfigFailed no longer falls back to
            // the stored copy.
            this.firstLoad = false;
            // lastFrequency holds the last applied frequency in milliseconds. Events and the
            // timeout update fire only when the frequency changes.
            if (trackerSettings.getSessionFrequency() != this.lastFrequency) {
                this.lastFrequency = trackerSettings.getSessionFrequency();
                // TrackerConfig takes seconds, so 60000 ms becomes a timeout of 60, which
                // StatsSendTimer reads for its send period.
                TrackerConfig.setTimeout(this.lastFrequency / 1000L);
                this.configSink.dispatch(new BufferEvent(this, "_UpdateSfrEventKey"));

                // Counting runs 0, 1, 2, 2, so the first-update event below goes out only on the
                // first change unless the setter lowers the count.
                this.frequencyChangeCount =
                        this.frequencyChangeCount + 1 <= 2 ? this.frequencyChangeCount + 1 : 2;

                if (this.frequencyChangeCount == 1) {
                    this.configSink.dispatch(new BufferEvent(this, "_FirstUpdateSfrEventKey"));
                }
            }

            applied = true;
        } else {
            TextTracer.info("[UpdateConfigTimerLogic.analysisConfigAndUpdatLocaleConfig]",
                    "Error occur while getting config message: can't get config info!");
            trackerSettings.setState(1);
        }

        return applied;
    }

    /**
     * Records one failure, then either ends this round or retries through downloadConfig, which
     * comes back here if it fails again.
     */
    private void onConfigFailed() {
        try {
            TrackerSettings.getInstance().setErrorCount(TrackerSettings.getInstance().getErrorCount() + 1);

            TrackerSettings.getInstance().setState(1);

            // With a backup URL the limit is 6, giving three base attempts at counts 0 to 2 and
            // three backup attempts at 3 to 5; without one it is 3, all on the base URL.
            int maxErrors = backupUrl != null
            && backupUrl != "" ? 6 : 3;

            // After too many failures fall back to the stored configuration instead of retrying
            if (TrackerSettings.getInstance().getErrorCount() >= maxErrors) {
                // Once a config has applied or the fallback was tried, reaching the limit just
                // ends the round until the next timer tick.
                if (this.firstLoad) {
                    String stored = this.configStore.getValue("_GVD_TRACKER_CookieConcreteConfigKey");

                    if (null != stored) {
                        List<String> storedLines = StringUtils.splitLines(stored);

                        if (null != storedLines) {
                            if (!applyConfig(storedLines)) {
                                if (!this.configFailed) {
                                    this.configFailed = true;
                                }
                            }
                        }
                    }
                    this.firstLoad = false;
                }
                return;
            }
        } catch (Exception e) {
            TextTracer.error("[UpdateConfigTimerLogic.configUpdateFail]",
                    "Update Config Fail! Detail Message: "
                            + e.getMessage(),
                    e);
        }

        // Reached while under the limit, or when the bookkeeping above throws.
        downloadConfig();
    }

    /**
     * On a valid config the settings are serialized and saved under the store key for later
     * fallback; on an invalid one the last saved copy is applied instead.
     */
    public void onConfigLoaded(List<String> lines) {
        try {
            if (applyConfig(lines)) {
                String config = TrackerSettings.getInstance().buildConfigString();

                // A null string from the settings is not saved, leaving the previous copy in
                // place.
                if (config != null) {
                    this.configStore.setValue("_GVD_TRACKER_CookieConcreteConfigKey", config);
                }
            } else {
                String stored = this.configStore
                        .getValue("_GVD_TRACKER_CookieConcreteConfigKey");

                if (stored != null) {
                    List<String> storedLines = StringUtils.splitLines(stored);

                    if (storedLines != null) {
                        applyConfig(storedLines);
                    }
                }
            }
        } catch (Exception e) {
            TrackerSettings.getInstance().setState(1);

            TextTracer.info("[UpdateConfigTimerLogic.OnComplete]", " Error occur while completing loading config : " + e.getMessage());
        }
    }


    public EventDispatcher getConfigSink() {
        return this.configSink;
    }

    public int getFrequencyChangeCount() {
        return this.frequencyChangeCount;
    }

    /**
     * StatsSendTimer sets 2 here once it has handled the first change.
     */
    public void setFrequencyChangeCount(int frequencyChangeCount) {
        this.frequencyChangeCount = frequencyChangeCount;
    }
}
