package com.galsadex.core.monitor;

/**
 * Stream details of the playing media; a bitrate below 0 means unknown.
 */
public class StreamInfo {
    public double bitrate = -1;
    public double frameRate = 0;

    public double getBitrate() {
        return this.bitrate;
    }

    public boolean isBitrateUnknown() {
        return this.bitrate < 0;
    }

    public double getFrameRate() {
        return this.frameRate;
    }
}
