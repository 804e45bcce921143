package com.galsadex.core.monitor;

import java.util.Date;

/**
 * What StatsSendTimer reads from the play it reports on. Player implements it.
 */
public interface StatsSource {
    EventDispatcher getEventDispatcher();

    Date getStartDate();

    void setStartDate(Date date);

    PlaybackMetrics getMetrics();

    // 0 while the play is not visible to the user
    int getVisibility();

    boolean isInvisibleSent();

    void setInvisibleSent(boolean sent);

    boolean isSendingDisabled();

    String getPlayerType();

    // ad name of an "adpl" player, else null
    String getAdState();

    StreamInfo getStreamInfo();

    int getPlayCount();
}
