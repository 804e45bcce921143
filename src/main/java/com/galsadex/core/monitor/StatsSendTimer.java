/*
 * Sends playback statistics from a StatsSource on a timer and on events from the source's
 * dispatcher and from ConfigUpdater's sink. A begin-loading event starts the timer, an end event
 * makes a forced send and stops it, and frequency updates mark the timer for rescheduling on its
 * next tick. Each send takes the source's metrics, applies the visibility and 5-second checks,
 * logs the fields to Tracker's listener, fills in the buffer decision, bitrate and elapsed time,
 * and hands the metrics to UrlRequest, whose returned URL is kept for the next send. A session
 * restarts with a new id after a day or when UrlRequest asks.
 */
package com.galsadex.core.monitor;

import com.galsadex.core.Tracker;
import com.galsadex.core.config.TrackerConfig;
import com.vd.log.TextTracer;
import com.vd.model.PlayRequest;
import com.galsadex.core.util.IdGenerator;
import com.vd.util.SendQueue;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class StatsSendTimer implements BufferListener {
    /**
     * Replaced from the source on each sendStatistics call and reset by resetPlayer.
     */
    protected PlaybackMetrics metrics = null;

    protected Timer sendTimer = null;
    protected TimerTask sendTask = null;
    protected String sessionId = null;
    protected StatsSource statsSource = null;
    /**
     * URL returned by the previous UrlRequest and passed to the next one; resetPlayer clears it.
     */
    protected String requestUrl = null;

    /**
     * Both start in the past so that the first unforced send passes the 5 s check and the first
     * send is a full one.
     */
    protected Date lastSendTime = null;
    protected Date lastForceTime = null;

    protected final int minSendIntervalMs = 5000;
    protected final int forceSendIntervalMs = 30000;

    private EventDispatcher sourceDispatcher = null;
    private EventDispatcher configSubscription = null;

    /**
     * sendIntervalMs is the frequency from the last update event, lastSendInterval the one the
     * timer was last built with, and intervalChanged marks a pending rebuild.
     */
    private int sendIntervalMs = 0;
    private int lastSendInterval = 0;
    private boolean intervalChanged = false;

    /**
     * Registers on both dispatchers; this creates the ConfigUpdater if needed, but it is started
     * only by the first send.
     */
    public StatsSendTimer(StatsSource source) {
        try {
            this.statsSource = source;
            this.lastSendTime = new Date();
            // E.g. built at time T, lastSendTime is T − 5000 and lastForceTime is T − 30000.
            this.lastSendTime.setTime(this.lastSendTime.getTime() - minSendIntervalMs);
            this.lastForceTime = new Date();
            this.lastForceTime.setTime(this.lastForceTime.getTime() - forceSendIntervalMs);
            this.sourceDispatcher = this.statsSource.getEventDispatcher();

            this.sourceDispatcher.addListener(this);

            this.configSubscription = ConfigUpdater.getInstance().getConfigSink();
            this.configSubscription.addListener(this);
        } catch (Exception e) {
            TextTracer.error("SendTimerLogic", "Build SendTimerLogic, exception!", e);
        }
    }

    /**
     * Cancels any earlier timer so repeated begin-loading events leave one running. The first tick
     * is immediate and the period is TrackerConfig's timeout times 1000, e.g. 60 gives 60000 ms; a
     * timeout of 0 or less makes schedule throw, which is only logged.
     */
    private void startSendTimer() {
        try {
            if (this.sendTimer != null) {
                this.sendTimer.cancel();
                this.sendTimer = null;
            }

            this.sendTimer = new Timer(true);
            this.sendTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        StatsSendTimer.this.sendTick();
                    } catch (Exception e) {
                        TextTracer.error("SendTimerLogic", "initDataSendingTimer running DataSendingTimer_Tick  exception!", e);
                    }
                }
            };
            this.sendTimer.schedule(this.sendTask, 0L, TrackerConfig.getTimeout() * 1000L);
        } catch (Exception e) {
            TextTracer.error("SendTimerLogic", "initDataSendingTimer exception!", e);
        }
    }

    private void sendTick() {
        try {
            Date now = new Date();
            Date startDate = this.statsSource.getStartDate();

            // Sessions older than a day start over
            if ((startDate != null) && (now
                    .getTime() - startDate.getTime() > 86400000L)) {
                resetPlayer();
            }

            TextTracer.info("Info", "开始非强制性发送数据");

            // Unforced, so the visibility and 5 s checks can still skip it.
            sendStatistics(Boolean.valueOf(false));

            // Restart the timer when the configured interval has changed
            if (this.intervalChanged) {
                // This runs inside the old timer's task, so cancelling it lets this run finish and
                // stops later ones.
                if (this.sendTimer != null) {
                    this.sendTimer.cancel();
                    this.sendTimer = null;
                }

                this.sendTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            StatsSendTimer.this.sendTick();
                        } catch (Exception e) {
                            TextTracer.error("SendTimerLogic", "DataSendingTimer_Tick running exception!", e);
                        }
                    }
                };
                this.sendTimer = new Timer(true);
                // sendIntervalMs holds the session frequency exactly as stored in the settings,
                // which ConfigUpdater writes in milliseconds (at least 60000).
                this.sendTimer.schedule(this.sendTask, this.sendIntervalMs, this.sendIntervalMs);
                // Remembering the interval lets onUpdateSfr ignore later updates that bring the
                // same frequency.
                this.lastSendInterval = this.sendIntervalMs;
                this.intervalChanged = false;
            }
        } catch (Exception e) {
            TextTracer.error("SendTimerLogic.DataSendingTimer_Tick", "Data sending exception", e);
        }
    }

    /**
     * force skips the visibility check and the 5 s gap but not isSendingDisabled; the full-send
     * decision below uses its own 30 s clock either way.
     */
    public void sendStatistics(Boolean force) {
        Date now = null;
        try {
            // A no-op after the first call; the first one waits while the config loads.
            ConfigUpdater.getInstance().start();

            this.metrics = this.statsSource.getMetrics();
            TextTracer.info("Info", "以强制值为 " + force + "发送数据");

            // Without metrics nothing is sent and the timestamps stay as they were.
            if (this.metrics != null) {
                TextTracer.info("Info", "统计信息存在");
                now = new Date();

                if (!force) {
                    // While visibility is 0, one unforced send goes out and later ones are skipped
                    // until another value rearms the flag.
                    if (this.statsSource.getVisibility() == 0) {
                        if (this.statsSource.isInvisibleSent()) {
                            return;
                        }
                        this.statsSource.setInvisibleSent(true);
                    } else {
                        this.statsSource.setInvisibleSent(false);
                    }
                }

                if (!this.statsSource.isSendingDisabled()
                        && ((force) || -(this.lastSendTime.getTime() - now.getTime()) >= minSendIntervalMs)) {
                    // Set before sending, so a send that fails still counts for the gap.
                    this.lastSendTime = now;
                    postLogData();

                    String playerType = this.statsSource.getPlayerType();

                    // Ad players send through sendAd with the ad state and skip the fields below.
                    if (playerType == "adpl") {
                        this.requestUrl = new UrlRequest(this.requestUrl).sendAd(this.metrics, this.statsSource.getAdState());
                    } else {
                        BufferDecider decider = new BufferDecider();
                        // Player types other than vopl, lvpl and sfpl keep a decision of true.
                        Boolean decision = Boolean.valueOf(true);

                        if (playerType == "vopl") {
                            decision = Boolean.valueOf(decider
                                    .shouldBuffer(this.metrics.getSamples(), this.metrics.getPlayDuration()));
                        } else if (playerType == "lvpl") {
                            decision = Boolean.valueOf(decider.isBelowLimit(this.metrics.getPlayDuration()));
                        } else if (playerType == "sfpl") {
                            decision = Boolean.valueOf(decider.isUnderThreshold(this.metrics.getPlayDuration()));
                        }

                        this.metrics.bufferDecision = decision.booleanValue();

                        // The bitrate comes from the source's stream info first, then the
                        // metrics', and otherwise is 0.
                        if (this.statsSource.getStreamInfo() != null) {
                            this.metrics.bitrate = this.statsSource.getStreamInfo().getBitrate();
                        } else if (this.metrics.getStreamInfo() != null) {
                            this.metrics.bitrate = this.metrics.getStreamInfo().getBitrate();
                        } else {
                            this.metrics.bitrate = 0.0D;
                        }

                        // The cast applies to the millisecond difference before division, giving
                        // whole seconds, e.g. 95400 ms gives 95.
                        this.metrics.elapsedSeconds = ((int) (now
                                .getTime() - this.statsSource.getStartDate().getTime()) / 1000);

                        TextTracer.info("Info", "数据获取过程结束，构造URL，并等待发送");

                        Boolean forceFull = false;

                        // A full send goes out at most once per 30 s: the first send is full, and
                        // one 10 s later is not.
                        if (now.getTime() - this.lastForceTime
                                .getTime() >= forceSendIntervalMs) {
                            forceFull = true;
                            this.lastForceTime = now;
                        }

                        UrlRequest urlRequest = new UrlRequest(this.requestUrl);

                        this.requestUrl = urlRequest.send(this.metrics, forceFull);

                        // UrlRequest can ask for a new session after sending.
                        if (urlRequest.resetRequired)
                            resetPlayer();
                    }
                }
            }
        } catch (Exception e) {
            TextTracer.error("SendTimerLogic.SendGeneralStatistics", "Send base info exception!", e);
        }
    }

    /**
     * Runs only when Tracker has an id listener, passing each field as one labelled text line;
     * profile lines need a profile, stream lines need a VD profile and stream info, and the
     * bitrate line also needs a known bitrate.
     */
    private void postLogData() {
        try {
            if (Tracker.idListener != null) {
                Tracker.IdListener listener = Tracker.idListener;

                if (this.metrics.getVdProfile() != null) {
                    listener.onLogData(new StringBuilder()
                            .append("VD Profile:")
                            .append(this.metrics.getVdProfile()).toString());
                }

                if (this.metrics.getSdProfile() != null) {
                    listener.onLogData(new StringBuilder()
                            .append("SD Profile:")
                            .append(this.metrics.getSdProfile()).toString());
                }

                // Unlike the profile and stream lines, these are logged whatever their values,
                // including null.
                PlayRequest videoInfo = this.metrics.videoInfo;
                listener.onLogData(new StringBuilder()
                        .append("采样率:")
                        .append(TrackerSettings.getInstance().getSampleRate())
                        .toString());
                listener.onLogData(new StringBuilder()
                        .append("视频原始名称:")
                        .append(videoInfo.originalName)
                        .toString());
                listener.onLogData(new StringBuilder()
                        .append("视频名称:")
                        .append(videoInfo.videoName)
                        .toString());
                listener.onLogData(new StringBuilder()
                        .append("频道名称:")
                        .append(videoInfo.channelName)
                        .toString());
                listener.onLogData(new StringBuilder()
                        .append("网站栏目:")
                        .append(videoInfo.columnName)
                        .toString());
                listener.onLogData(new StringBuilder()
                        .append("专题:")
                        .append(videoInfo.topic)
                        .toString());
                listener.onLogData(new StringBuilder()
                        .append("标签:")
                        .append(videoInfo.tags)
                        .toString());
                listener.onLogData(new StringBuilder()
                        .append("CDN:")
                        .append(videoInfo.cdn)
                        .toString());

                if ((this.metrics.getVdProfile() != null) && (this.metrics.getStreamInfo() != null)) {
                    if (!this.metrics.getStreamInfo().isBitrateUnknown()) {
                        listener.onLogData(new StringBuilder()
                                .append("比特率")
                                .append(this.metrics.getStreamInfo().getBitrate()).toString());
                    }

                    listener.onLogData(new StringBuilder()
                            .append("帧率：")
                            .append(this.metrics.getStreamInfo().getFrameRate()).toString());
                }

                listener.onLogData(new StringBuilder()
                        .append("播放次数:")
                        .append(this.metrics.playCount).toString());
                listener.onLogData(new StringBuilder()
                        .append("加载时间:")
                        .append(this.metrics.getLoadTime()).toString());

                listener.onLogData(new StringBuilder()
                        .append("播放长度:")
                        .append(Math.round(this.metrics.getPlayDuration())).toString());

                listener.onLogData(new StringBuilder()
                        .append("是否播放失败:")
                        .append(String.valueOf(this.metrics.playResult == 0)).toString());

                listener.onLogData(new StringBuilder()
                        .append("缓冲次数:")
                        .append(this.metrics.getBufferCount()).toString());

                listener.onLogData(new StringBuilder()
                        .append("缓冲时长:")
                        .append(this.metrics.getBufferDuration()).toString());
            }
        } catch (Exception e) {
            TextTracer.error("SendTimerLogic", "postLogData exception!", e);
        }
    }

    /**
     * Starts a new session: a new id, a new start date and the source's play count go into the
     * metrics before they are reset, and the next UrlRequest starts with no previous URL.
     * lastSendTime becomes now, so the next unforced send waits 5 s.
     */
    private void resetPlayer() {
        try {
            TextTracer.info("Info", "重置播放器");

            this.sessionId = IdGenerator.generate();
            this.metrics.setSessionId(this.sessionId);
            this.statsSource.setStartDate(new Date());
            this.metrics.playCount = this.statsSource.getPlayCount();
            this.metrics.reset();
            this.requestUrl = null;
            this.lastSendTime = new Date();
        } catch (Exception e) {
            TextTracer.error("SendTimerLogic", "resetPlayer exception!", e);
        }
    }

    @Override
    public void onBufferEvent(BufferEvent event) {
        try {
            String reason = event.getReason();

            if (reason == "_BeginLoadingEventKey")
                startSendTimer();
            else if (reason == "_EndEventKey")
                endSendTimer();
            else if (reason == "_InvisibleEventKey")
                onInvisible();
            else if (reason == "_UpdateSfrEventKey")
                onUpdateSfr();
            else if (reason == "_FirstUpdateSfrEventKey")
                onFirstUpdateSfr();
        } catch (Exception e) {
            TextTracer.error("fireCusEvent", "Custom event exception!", e);
        }
    }

    /**
     * The forced final send goes out before the timer and task are cancelled.
     */
    private void endSendTimer() {
        try {
            sendStatistics(Boolean.valueOf(true));

            if (this.sendTimer != null) {
                this.sendTimer.cancel();
                this.sendTimer = null;
            }

            if (this.sendTask != null) {
                this.sendTask.cancel();
                this.sendTask = null;
            }
        } catch (Exception e) {
            TextTracer.error("SendTimerLogic", "endSendTimer exception!", e);
        }
    }

    private void onInvisible() {
        sendStatistics(Boolean.valueOf(false));
    }

    /**
     * Only records the new interval; the timer is rebuilt on its next tick, so a change to 120000
     * ms applies from the next tick of a 60000 ms timer. lastSendInterval starts at 0, so the
     * first update always marks a change.
     */
    private void onUpdateSfr() {
        try {
            this.sendIntervalMs = TrackerSettings.getInstance().getSessionFrequency();

            if (this.lastSendInterval != this.sendIntervalMs)
                this.intervalChanged = true;
        } catch (Exception e) {
            TextTracer.error("afterUpdateConfig", "Get config info exception!", e);
        }
    }

    private void onFirstUpdateSfr() {
        try {
            // Runs only for the first frequency update (change count 1). Setting the count to 2
            // after the flush keeps it from running again.
            if (ConfigUpdater.getInstance().getFrequencyChangeCount() != 1)
                return;

            // The flush runs on its own thread, so the event handler returns without waiting for
            // it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SendQueue.getInstance().flush();

                        ConfigUpdater.getInstance().setFrequencyChangeCount(2);
                    } catch (Exception e) {
                        TextTracer.error("firstUpdateSfrEvent_Tick", "begin send data exception!", e);
                    }
                }
            }).start();
        } catch (Exception e) {
            TextTracer.error("SendTimerLogic", "firstUpdateSfrEvent_Tick exception!", e);
        }
    }
}
