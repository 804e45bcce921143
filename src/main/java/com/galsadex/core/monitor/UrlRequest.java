package com.galsadex.core.monitor;

import com.galsadex.core.Tracker;
import com.galsadex.core.config.TrackerConfig;
import com.vd.model.PlayRequest;
import com.vd.util.SendQueue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds one stats message from the metrics and puts it on the SendQueue, which sends it to each
 * configured address as "<addr>?<message>". The message is a query string, values URL-encoded
 * (UTF-8), null values left out:
 *   every message: sid, seq, gvd, cid, pt, st, full, ts, then pc pr lt pd pos bc bd bdc br el [ev]
 *   a full one also: gsd url pid src col prov ref sref app tag net dur plat ver chn sdk os tz
 *                    oname vname chname colname topic tags cdn
 * The message of the previous send is passed in; its seq is counted on, and the first message of
 * a session is always full.
 */
public class UrlRequest {
    private static final Pattern SEQ = Pattern.compile("(?:^|&)seq=(\\d+)");

    /** set when the metrics carry no session yet: nothing was sent, the timer starts one */
    public boolean resetRequired = false;

    private String previousUrl = null;

    public UrlRequest(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    public String send(PlaybackMetrics metrics, Boolean forceFull) {
        if (metrics.getSessionId() == null) {
            this.resetRequired = true;
            return this.previousUrl;
        }
        boolean full = forceFull || this.previousUrl == null;
        StringBuilder sb = buildBase(metrics, full);
        add(sb, "pc", metrics.playCount);
        add(sb, "pr", metrics.playResult);
        add(sb, "lt", metrics.getLoadTime());
        add(sb, "pd", Math.round(metrics.getPlayDuration()));
        add(sb, "pos", metrics.position);
        add(sb, "bc", metrics.getBufferCount());
        add(sb, "bd", metrics.getBufferDuration());
        add(sb, "bdc", metrics.bufferDecision ? 1 : 0);
        add(sb, "br", metrics.bitrate);
        add(sb, "el", metrics.elapsedSeconds);
        add(sb, "ev", metrics.takeEvents());
        if (full) {
            PlayRequest video = metrics.videoInfo;
            add(sb, "gsd", metrics.getSdProfile());
            add(sb, "url", video.url);
            add(sb, "pid", video.programId);
            add(sb, "src", video.sourceId);
            add(sb, "col", video.columnId);
            add(sb, "prov", video.provider);
            add(sb, "ref", video.getReferer());
            add(sb, "sref", metrics.referer);
            add(sb, "app", video.appName);
            add(sb, "tag", video.appTag);
            add(sb, "net", video.networkType);
            add(sb, "dur", metrics.duration);
            add(sb, "plat", Tracker.getPlatform());
            add(sb, "ver", Tracker.getVersionName());
            add(sb, "chn", Tracker.getChannel());
            add(sb, "sdk", TrackerConfig.version);
            add(sb, "os", DeviceInfo.getOsVersion());
            add(sb, "tz", TimeZoneHelper.getTimezoneOffsetHours());
            add(sb, "oname", video.originalName);
            add(sb, "vname", video.videoName);
            add(sb, "chname", video.channelName);
            add(sb, "colname", video.columnName);
            add(sb, "topic", video.topic);
            add(sb, "tags", video.tags);
            add(sb, "cdn", video.cdn);
        }
        return enqueue(sb);
    }

    // ad players report the session and the ad only
    public String sendAd(PlaybackMetrics metrics, String adState) {
        StringBuilder sb = buildBase(metrics, this.previousUrl == null);
        add(sb, "ad", adState);
        return enqueue(sb);
    }

    private StringBuilder buildBase(PlaybackMetrics metrics, boolean full) {
        int seq = 1;
        Matcher m = this.previousUrl == null ? null : SEQ.matcher(this.previousUrl);
        if (m != null && m.find()) {
            seq = Integer.parseInt(m.group(1)) + 1;
        }
        StringBuilder sb = new StringBuilder();
        add(sb, "sid", metrics.getSessionId());
        add(sb, "seq", seq);
        add(sb, "gvd", metrics.getVdProfile());
        add(sb, "cid", getCookieId(metrics));
        add(sb, "pt", metrics.playerType);
        add(sb, "st", metrics.state);
        add(sb, "full", full ? 1 : 0);
        add(sb, "ts", System.currentTimeMillis());
        return sb;
    }

    private String getCookieId(PlaybackMetrics metrics) {
        Tracker tracker = Tracker.getTracker(metrics.getVdProfile(), metrics.getSdProfile(),
                TrackerSettings.getInstance().getContext());
        return tracker == null ? null : tracker.getCookieId();
    }

    private String enqueue(StringBuilder sb) {
        String message = sb.toString();
        SendQueue.getInstance().enqueue(message);
        return message;
    }

    private static void add(StringBuilder sb, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
    }
}
