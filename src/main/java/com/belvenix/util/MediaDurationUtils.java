/*
 * Reads a media file's duration by preparing a MediaPlayer on it synchronously. It returns the
 * player's duration in milliseconds, or -1 when the file cannot be opened or prepared, and
 * releases the player in every case.
 */
package com.belvenix.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaDurationUtils {

    public static long getMediaDuration(String filePath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        long duration = -1;
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }
}
