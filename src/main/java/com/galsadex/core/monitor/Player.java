package com.galsadex.core.monitor;

import android.content.Context;

import com.vd.log.TextTracer;
import com.vd.model.MediaStats;
import com.vd.model.PlayRequest;
import com.vd.model.VodStats;
import com.vd.progress.ProgressSource;
import com.vd.progress.RatioProgressSource;
import com.vd.progress.TimedProgressSource;

import java.util.Calendar;
import java.util.Date;

/**
 * Session core behind LivePlayer and VodPlayer: keeps the state the host player reports (one
 * BaseState at a time), the metrics, and the StatsSendTimer that reports them.
 * startParsing fires "_BeginLoadingEventKey" (the timer starts and loads the config), every state
 * change asks for a send (at most one each 5 s), hiding the play fires "_InvisibleEventKey" and
 * finish fires "_EndEventKey" (a last, forced send).
 */
public class Player implements StatsSource {
    /** current state name: "initialized", "preparing", then the names the host passes to updateState */
    public String state = "initialized";
    public PlayRequest videoInfo = null;

    private String handlerId = null;
    private String playerType = null;
    private ProgressSource progress = null;

    private PlaybackMetrics metrics = null;
    private MediaStats metaInfo = null;
    private EventDispatcher dispatcher = new EventDispatcher();
    private StatsSendTimer sendTimer = null;
    private BaseState current = null;

    private Date startDate = new Date();
    private boolean tracking = true;
    private boolean invisibleSent = false;
    private boolean parsed = false;
    private boolean finished = false;
    private int playCount = 0;

    public Player(String handlerId, String appVersion, String siteId, String appKey, PlayRequest videoInfo,
                  ProgressSource progress, String playerType, Context context) {
        this.handlerId = handlerId;
        this.videoInfo = videoInfo;
        this.progress = progress;
        this.playerType = playerType;
        this.metrics = new PlaybackMetrics(videoInfo, playerType, siteId, appKey);
        this.metrics.state = this.state;
        this.current = BaseState.create(this, this.state);
        this.current.begin(this.state);
        this.sendTimer = new StatsSendTimer(this);
    }

    public boolean isParsed() {
        return this.parsed;
    }

    // The host starts loading the media.
    public void startParsing() {
        TextTracer.info("Player", "start parsing " + this.handlerId);
        changeState("preparing");
        this.dispatcher.dispatch(new BufferEvent(this, "_BeginLoadingEventKey"));
    }

    public void setMetaInfo(MediaStats metaInfo) {
        this.metaInfo = metaInfo;
        if (metaInfo instanceof VodStats && ((VodStats) metaInfo).duration > 0) {
            this.metrics.setDuration(((VodStats) metaInfo).duration);
        }
    }

    public void finishParsing() {
        this.parsed = true;
        this.metrics.playResult = 1;
    }

    public void cancelParsing() {
        this.parsed = true;
        this.metrics.playResult = 0;
        updateState("error_end");
    }

    /** The host reports its state: "playing", "paused", "buffering", "seeking", "stopped"... */
    public void updateState(String newState) {
        if (this.finished || newState == null || newState.equals(this.state)) {
            return;
        }
        // a play that stopped counts as done; the next session starts from that count
        if (newState.equals("stopped")) {
            this.playCount++;
        }
        changeState(newState);
        this.sendTimer.sendStatistics(false);
    }

    // The new state begins while state still names the old one: BufferMonitor reads it to tell
    // loading from a stall.
    private synchronized void changeState(String newState) {
        this.current.end(this.state);
        this.current = BaseState.create(this, newState);
        this.current.begin(newState);
        this.state = newState;
        this.metrics.state = newState;
    }

    /**
     * Tracking follows the host screen: off while it is hidden. PlayingState runs its timers only
     * while tracked, so it is ended under the old value and begun again under the new one.
     */
    public void setTracking(boolean tracking) {
        synchronized (this) {
            if (this.finished || this.tracking == tracking) {
                return;
            }
            boolean restart = this.current instanceof PlayingState;
            if (restart) {
                this.current.end(this.state);
            }
            this.tracking = tracking;
            if (restart) {
                this.current = BaseState.create(this, this.state);
                this.current.begin(this.state);
            }
        }
        if (!tracking) {
            this.dispatcher.dispatch(new BufferEvent(this, "_InvisibleEventKey"));
        }
    }

    public boolean isTracking() {
        return this.tracking;
    }

    // an action on the play, kept as an event with no duration; value 1 when it succeeded
    public void recordAction(String action, Boolean success) {
        this.metrics.endEvent(beginEvent(action, "动作", this.videoInfo.cdn, Boolean.TRUE.equals(success) ? 1 : 0));
    }

    /** Ends the play: the current state ends and the last report goes out. false marks it failed. */
    public void finish(Boolean completed) {
        if (this.finished) {
            return;
        }
        synchronized (this) {
            this.current.end(this.state);
            this.current = new IdleState(this);
        }
        if (!Boolean.TRUE.equals(completed)) {
            this.metrics.playResult = 0;
        }
        this.dispatcher.dispatch(new BufferEvent(this, "_EndEventKey"));
        this.finished = true;
    }

    public void setReferer(String referer) {
        this.metrics.referer = referer;
    }

    public int beginEvent(String name, String category, String cdn, int value) {
        return this.metrics.beginEvent(name, category, cdn, value);
    }

    public void endEvent(int id) {
        this.metrics.endEvent(id);
    }

    public PlaybackMetrics getSampleStore() {
        return this.metrics;
    }

    // Position in seconds. A RatioProgressSource reports it through getPositionSeconds.
    public double getPosition() {
        if (this.progress instanceof RatioProgressSource) {
            return ((RatioProgressSource) this.progress).getPositionSeconds();
        }
        return this.progress == null ? 0 : this.progress.getPosition();
    }

    // Polled each second while playing: position, and the duration when the metadata had none.
    public void refresh() {
        this.metrics.position = getPosition();
        if (this.metrics.duration <= 0 && this.progress != null && this.progress.getDuration() > 0) {
            this.metrics.setDuration(this.progress.getDuration());
        }
    }

    // Day of the progress reading (of now without a timestamp), for time-shifted play: the
    // samples start over when it changes.
    public Date getServerDate() {
        Calendar day = Calendar.getInstance();
        if (this.progress instanceof TimedProgressSource) {
            day.setTime(((TimedProgressSource) this.progress).getTimestamp());
        }
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    /** Counters from the host when its metadata is enabled, else the tracker's own. */
    public int getBufferCount() {
        if (this.metaInfo != null && this.metaInfo.getEnabled()) {
            return this.metaInfo.getBufferCount();
        }
        return this.metrics.getBufferCount();
    }

    @Override
    public int getPlayCount() {
        if (this.metaInfo != null && this.metaInfo.getEnabled()) {
            return this.metaInfo.getPlayCount();
        }
        return this.playCount;
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        return this.dispatcher;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    public void setStartDate(Date date) {
        this.startDate = date;
    }

    @Override
    public PlaybackMetrics getMetrics() {
        return this.metrics;
    }

    @Override
    public int getVisibility() {
        return this.tracking ? 1 : 0;
    }

    @Override
    public boolean isInvisibleSent() {
        return this.invisibleSent;
    }

    @Override
    public void setInvisibleSent(boolean sent) {
        this.invisibleSent = sent;
    }

    // nothing more is sent once the last report went out
    @Override
    public boolean isSendingDisabled() {
        return this.finished;
    }

    @Override
    public String getPlayerType() {
        return this.playerType;
    }

    @Override
    public String getAdState() {
        return null;
    }

    @Override
    public StreamInfo getStreamInfo() {
        return this.metrics.getStreamInfo();
    }
}
