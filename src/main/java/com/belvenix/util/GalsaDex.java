/*
 * Reports click events to an analytics tracker and sets up playback monitoring sessions for live
 * and on-demand video. Each start method first calls initSdk, which fetches the tracker and
 * overwrites its global version name, platform and channel. It then fills a PlayRequest with the
 * video ids, a fixed provider, the app name and version, and the network type. Finally it asks the
 * tracker for a live or VOD session and starts parsing at once. Live sessions get a progress
 * callback that reports zero, while VOD sessions read the position from a GSYVideoPlayer through a
 * weak reference.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.galsadex.core.Tracker;
import com.vd.model.PlayRequest;
import com.vd.player.LivePlayer;
import com.vd.player.VodPlayer;
import com.vd.progress.ProgressInfo;
import com.vd.progress.RatioProgressSource;
import com.ixredor.tracking.AnalyticsTracker;
import com.belvenix.android.R;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

public class GalsaDex {
    private static final String tag = GalsaDex.class.getSimpleName();
    // 配置: 监测项目 id, 形如 "GVD-<数字>" (SendQueue 取数字作项目号, 拼出配置地址)
    private static final String GVD_ID = "GVD-100001";

    /**
     * The four location labels travel as ordered name–value pairs next to category, action and
     * label. Their keys are the Chinese words for page, column, position and action type.
     */
    public static void reportClick(Activity activity, String page,String column,String position,String actionType,String category,String action,String label) {
        ArrayList<Pair<String, String>> categories = new ArrayList<>();
        categories.add(new Pair<>("页面", page));
        categories.add(new Pair<>("栏目", column));
        categories.add(new Pair<>("位置", position));
        categories.add(new Pair<>("行为类型", actionType));

        AnalyticsTracker.getInstance().trackEvent(activity, category, action, label, 200, categories);
    }

    /**
     * The Tracker statics are set again on every call, so the most recent caller's values are the
     * ones in effect. The version name is manufacturer and model joined with no separator, and the
     * channel carries the Android release string.
     */
    private static Tracker initSdk(Context context) {
        Tracker tracker = Tracker.getTracker(GVD_ID, "YOUR_GSD_ID", context);
        String versionName = Build.MANUFACTURER + Build.MODEL;
        Tracker.setVersionName(versionName);
        Tracker.setPlatform("Android");
        Tracker.setChannel(Build.VERSION.RELEASE);
        return tracker;
    }

    public static LivePlayer startLiveGalsaDex(Context context, String videoID, String programID,String sourceId,String columnId,String referer) {
        DebugLog.log(tag, "setLiveGalsaDex: called");

        Tracker tracker = initSdk(context);
        //封装播放请求
        PlayRequest request = new PlayRequest(videoID);
        request.programId = programID;
        request.provider = "tencent";
        request.sourceId = sourceId;
        request.columnId = columnId;
        request.setReferer(referer);
        request.appName = context.getResources().getString(R.string.app_name) + "_Android" ;
        String versionName = AppInfo.getVersionName(context);
        request.appTag = request.appName + versionName;
        // Any network that is not Wi-Fi, including no connection at all, is reported as mobile.
        request.networkType = NetworkUtil.isWifi(context) ? "WIFI" : "2G/3G/4G";
        // The tracker may return null, so parsing starts only on a real player, and the caller can
        // receive null.
        LivePlayer player = tracker.createLivePlay(request, new ZeroValueCallback());
        if (null != player) player.startParsing();
        return player;
    }

    /**
     * Builds the same request as startLiveGalsaDex, taking catalogId as the column.
     */
    public static LivePlayer beginPreparing(Context context,String videoID,String programID,String sourceId,String catalogId,String referer ) {
        Tracker tracker = initSdk(context);

        PlayRequest request = new PlayRequest(videoID);
        request.programId = programID;
        request.provider = "tencent";
        request.sourceId = sourceId;
        request.columnId = catalogId;
        request.setReferer(referer);
        request.appName = context.getResources().getString(R.string.app_name) + "_Android" ;
        String versionName = AppInfo.getVersionName(context);
        request.appTag = request.appName + versionName;
        request.networkType = NetworkUtil.isWifi(context) ? "WIFI" : "2G/3G/4G";
        LivePlayer player = tracker.createLivePlay(request, new ZeroValueCallback());
        if (null != player) player.startParsing();
        DebugLog.log(tag, "beginPerparing: called");
        return player;
    }
    /**
     * Builds the same request as the live variants but creates a VOD session whose progress is
     * read from the given list player.
     */
    public static VodPlayer beginPreparingWithPlayer(Context context,String videoID,String programID,String sourceId,String catalogId,String referer,ListGSYVideoPlayer player) {
        Tracker tracker = initSdk(context);

        PlayRequest request = new PlayRequest(videoID);
        request.programId = programID;
        request.sourceId = sourceId;
        request.provider = "tencent";
        request.columnId = catalogId;
        request.setReferer(referer);
        request.appName = context.getResources().getString(R.string.app_name) + "_Android" ;
        String versionName = AppInfo.getVersionName(context);
        request.appTag = request.appName + versionName;
        request.networkType = NetworkUtil.isWifi(context) ? "WIFI" : "2G/3G/4G";
        VodPlayer videoplayer = tracker.createVodPlay(request, new PlayerProgressCallback(player));
        if (null != videoplayer) videoplayer.startParsing();
        DebugLog.log(tag, "beginPerparing: called");
        return videoplayer;
    }
    /**
     * Progress source for live sessions, where duration and position are not tracked and read as
     * zero.
     */
    private static class ZeroValueCallback implements ProgressInfo {

        @Override
        public double getDuration() {
            return 0;
        }

        @Override
        public double getPosition() {
            return 0;
        }
    }
    private static class PlayerProgressCallback implements RatioProgressSource {

        /**
         * Held weakly so that a session outliving the player does not keep the view alive; once
         * the player is collected, getPositionSeconds falls back to -1.
         */
        private WeakReference<GSYVideoPlayer> playerRef;

        PlayerProgressCallback(GSYVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public double getDuration() {
            return 0;
        }

        @Override
        public double getPosition() {
            return 0;
        }

        // current playback position in whole seconds, or -1 once the player is gone
        @Override
        public double getPositionSeconds() {
            double ratio;
            if (playerRef.get() != null) {
                ratio = playerRef.get().getCurrentPositionWhenPlaying();
                // Divides by 1000 and truncates, so 12,345 becomes 12 and is returned as 12.0; the
                // two-place rounding cannot change a whole number.
                int wholeSeconds = (int) (ratio / 1000);
                ratio = new BigDecimal(wholeSeconds).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                ratio = -1;
            }
            return ratio;
        }
    }
}
