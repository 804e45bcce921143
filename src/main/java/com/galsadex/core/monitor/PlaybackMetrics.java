package com.galsadex.core.monitor;

import com.vd.model.PlayRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Counters of one play session, read by StatsSendTimer and UrlRequest at send time. It is also the
 * sample store of PlayingState: the media is cut into SEGMENTS equal parts, and each part's Sample
 * adds up how much of it was watched.
 * Timer threads write it while the sender reads it, so the mutators are synchronized.
 */
public class PlaybackMetrics {
    private static final int SEGMENTS = 100;

    public PlayRequest videoInfo = null;
    public String playerType = null;
    public String state = null;
    /** referer the tracker gives the player (Player.setReferer) */
    public String referer = null;
    public int playCount = 0;
    /** 1 loaded, 0 failed, -1 not known yet */
    public int playResult = -1;
    public int loadingMillis = 0;
    public boolean bufferDecision = true;
    public double bitrate = 0.0d;
    public int elapsedSeconds = 0;
    /** position and duration in seconds, duration -1 while unknown */
    public double position = 0.0d;
    public double duration = -1;
    public StreamInfo streamInfo = null;
    public Date syncDate = null;
    public int startMinute = 0;

    private String vdProfile = null;
    private String sdProfile = null;
    private String sessionId = null;

    private Sample[] samples = new Sample[0];
    private double segmentLength = 0.0d;
    private double playMillis = 0.0d;
    private boolean played = false;
    private int playEventId = -1;
    /** one entry per stall, in seconds */
    private List<Double> buffers = new ArrayList<Double>();

    private int nextEventId = 0;
    private HashMap<Integer, String> openEvents = new HashMap<Integer, String>();
    private HashMap<Integer, Long> openEventStarts = new HashMap<Integer, Long>();
    private List<String> finishedEvents = new ArrayList<String>();

    public PlaybackMetrics(PlayRequest videoInfo, String playerType, String vdProfile, String sdProfile) {
        this.videoInfo = videoInfo;
        this.playerType = playerType;
        this.vdProfile = vdProfile;
        this.sdProfile = sdProfile;
    }

    public String getVdProfile() {
        return this.vdProfile;
    }

    public String getSdProfile() {
        return this.sdProfile;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public StreamInfo getStreamInfo() {
        return this.streamInfo;
    }

    // A known duration cuts the media into segments; the samples start empty.
    public synchronized void setDuration(double duration) {
        this.duration = duration;
        this.segmentLength = duration > 0 ? duration / SEGMENTS : 0.0d;
        this.samples = new Sample[duration > 0 ? SEGMENTS : 0];
        for (int i = 0; i < this.samples.length; i++) {
            this.samples[i] = new Sample(i);
        }
    }

    /** The per-segment samples (watched share of each segment). */
    public Sample[] getSamples() {
        return this.samples;
    }

    public double getSegmentLength() {
        return this.segmentLength;
    }

    public Sample getSampleAt(double position) {
        if (this.segmentLength <= 0 || position < 0) {
            return null;
        }
        return getSample((int) (position / this.segmentLength));
    }

    public Sample getSample(int index) {
        Sample[] all = this.samples;
        return index >= 0 && index < all.length ? all[index] : null;
    }

    // seconds played
    public double getPlayDuration() {
        return this.playMillis / 1000;
    }

    public synchronized void addPlayTime(int bufferCount, double millis) {
        this.playMillis += millis;
    }

    /** Playing began: the first start of a session counts as one play, each period is a "Playing" event. */
    public synchronized void onPlayStart() {
        if (!this.played) {
            this.played = true;
            this.playCount++;
        }
        this.playEventId = beginEvent("Playing", "播放状态", this.videoInfo == null ? null : this.videoInfo.cdn, 0);
    }

    public synchronized void onPlayEnd() {
        endEvent(this.playEventId);
        this.playEventId = -1;
    }

    public int getLoadTime() {
        return this.loadingMillis;
    }

    // a new stall, starting with the given seconds
    public synchronized void addBuffer(int seconds) {
        this.buffers.add((double) seconds);
    }

    public synchronized void addBufferSeconds(double seconds) {
        if (this.buffers.isEmpty()) {
            this.buffers.add(seconds);
        } else {
            int last = this.buffers.size() - 1;
            this.buffers.set(last, this.buffers.get(last) + seconds);
        }
    }

    public synchronized int getBufferCount() {
        return this.buffers.size();
    }

    // seconds stalled in all
    public synchronized double getBufferDuration() {
        double total = 0.0d;
        for (Double seconds : this.buffers) {
            total += seconds;
        }
        return total;
    }

    public synchronized int beginEvent(String name, String category, String cdn, int value) {
        int id = this.nextEventId++;
        this.openEvents.put(id, name + "|" + category + "|" + (cdn == null ? "-" : cdn) + "|" + value);
        this.openEventStarts.put(id, System.currentTimeMillis());
        return id;
    }

    // An ended event waits for the next send as "name|category|cdn|value|millis".
    public synchronized void endEvent(int id) {
        String event = this.openEvents.remove(id);
        Long start = this.openEventStarts.remove(id);
        if (event != null) {
            this.finishedEvents.add(event + "|" + (System.currentTimeMillis() - start));
        }
    }

    /** The ended events joined by ";", or null when none; they are handed out once. */
    public synchronized String takeEvents() {
        if (this.finishedEvents.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String event : this.finishedEvents) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append(event);
        }
        this.finishedEvents.clear();
        return sb.toString();
    }

    /**
     * Clears what a session collected: play time, stalls, loading time, watched samples and the
     * events not sent yet. playCount, state and the load result stay.
     */
    public synchronized void reset() {
        this.playMillis = 0.0d;
        this.played = false;
        this.loadingMillis = 0;
        this.buffers.clear();
        this.finishedEvents.clear();
        setDuration(this.duration);
    }
}
