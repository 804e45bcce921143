/*
 * Tracks a playing stretch for a tracking player: begin marks play start in the sample store and
 * starts daemon timers, and end cancels them and records the play time since the last tick. One
 * timer, only for vopl and sfpl players, credits sample segments with the distance played; another
 * adds elapsed time with the buffer count every second; a third has the player refresh every
 * second. Each Sample's type serves as its segment index, so segment n covers n to n+1 segment
 * lengths.
 */
package com.galsadex.core.monitor;

import com.vd.log.TextTracer;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

class PlayingState extends BaseState {

    /**
     * Sampling every 100 ms keeps normal play steps well under maxSeekDelta, so larger forward
     * jumps are not credited.
     */
    private final int sampleIntervalMs = 100;
    private final int reportIntervalMs = 1000;
    private final int statIntervalMs = 1000;

    private Timer progressTimer = null;
    private Timer reportTimer = null;
    private Timer statTimer = null;

    private Sample currentSegment = null;
    private double lastPosition = 0.0d;
    /**
     * Server date from the previous sync; a different date resets the store.
     */
    private Date lastSyncDate = null;
    private double maxSeekDelta = 0.5d;

    /**
     * Start of the play time not yet recorded; recordPlayTime and end both move it forward.
     */
    private Date lastTickTime = new Date();

    public PlayingState(Player player) {
        super(player);
        this.started = false;
        this.ended = false;
    }

    @Override
    public void begin(String stateName) {
        TextTracer.info("Info", "Playing状态开始");
        super.begin(stateName);

        // A player that is not tracking gets no timers, and end then skips its recording too.
        if (this.context.isTracking()) {
            this.context.getSampleStore().onPlayStart();

            // lvpl and adpl players get no position timer; vopl follows the position alone and
            // sfpl also follows the server date.
            if (this.context.getPlayerType() != "lvpl" && this.context.getPlayerType() != "adpl") {
                this.lastPosition = this.context.getPosition();
                this.currentSegment = this.context.getSampleStore().getSampleAt(this.lastPosition);
                this.progressTimer = new Timer(true);

                TimerTask progressTask = null;

                if (this.context.getPlayerType() == "vopl") {
                    progressTask = new TimerTask() {
                        @Override
                        public void run() {
                            PlayingState.this.syncPosition();
                        }
                    };
                } else if (this.context.getPlayerType() == "sfpl") {
                    progressTask = new TimerTask() {
                        @Override
                        public void run() {
                            PlayingState.this.syncFromServer();
                        }
                    };
                    // With the store's date as the start, a first sync on that same date
                    // accumulates, and a null date makes it record the date and start minute
                    // instead.
                    this.lastSyncDate = this.context.getSampleStore().syncDate;
                }
                this.progressTimer.schedule(progressTask, 0L, sampleIntervalMs);
            }

            // Time before begin is left out of play time.
            this.lastTickTime = new Date();
            this.reportTimer = new Timer(true);
            this.reportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PlayingState.this.recordPlayTime();
                }
            }, 0L, this.reportIntervalMs);
            this.statTimer = new Timer(true);
            this.statTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PlayingState.this.pollPlayer();
                }
            }, 0L, statIntervalMs);
        }
    }

    /**
     * Adds the milliseconds since the previous tick together with the current buffer count. With
     * the 1000 ms schedule, millis is about 1000.
     */
    private void recordPlayTime() {
        Date now = new Date();
        int bufferCount = this.context.getBufferCount();
        double millis = now.getTime() - this.lastTickTime.getTime();
        this.context.getSampleStore().addPlayTime(bufferCount, millis);
        this.lastTickTime = now;
    }

    private void pollPlayer() {
        this.context.refresh();
    }

    private void syncPosition() {
        double position = this.context.getPosition();
        Sample sample = this.context.getSampleStore().getSampleAt(position);

        // With no sample at the position nothing moves, so the next tick measures from the last
        // known point.
        if (sample == null) {
            return;
        }

        accumulateSegment(position, sample);

        this.currentSegment = sample;
        this.lastPosition = position;
    }

    private void syncFromServer() {
        Date serverDate = this.context.getServerDate();
        double position = this.context.getPosition();
        Sample sample = this.context.getSampleStore().getSampleAt(position);

        if (sample == null) {
            return;
        }

        if (this.lastSyncDate == null) {
            this.context.getSampleStore().syncDate = serverDate;
            // The start minute is the position over 60 rounded down, e.g. 125 gives 2; nothing is
            // credited on this tick.
            this.context.getSampleStore().startMinute = ((int) Math.floor(this.context.getPosition() / 60.0D));
        } else if (serverDate.getTime() != this.lastSyncDate.getTime()) {
            // The server date changed, so the collected samples start over
            this.context.getSampleStore().reset();

            this.context.getSampleStore().syncDate = serverDate;
        } else {
            accumulateSegment(position, sample);
        }

        this.lastSyncDate = serverDate;
        this.currentSegment = sample;
        this.lastPosition = position;
    }

    // Spreads the distance played since the last tick over the segments it covers
    private void accumulateSegment(double position, Sample sample) {
        // Backward moves, standing still and jumps of 0.5 or more credit nothing, e.g. 10.0 to
        // 10.1 counts and 10.0 to 10.6 does not.
        if (!((position > this.lastPosition) && (position - this.lastPosition < this.maxSeekDelta))) {
            return;
        }

        double segmentLength = this.context.getSampleStore().getSegmentLength();

        // Lengths under 0.01 are skipped, which also keeps the divisions below from dividing by
        // zero.
        if ((segmentLength < 0.01D) || (this.currentSegment == null)) {
            return;
        }

        if (sample.getType() == this.currentSegment.getType()) {
            // Within one segment the sample gains the fraction played, e.g. 0.1 of a 10-long
            // segment adds 0.01.
            sample.add((position - this.lastPosition) / segmentLength);
        } else {
            // Crossing a boundary splits the move: with length 10 and 19.8 to 20.1, segment 1
            // gains (20 − 19.8)/10 = 0.02 and segment 2 gains (20.1 − 20)/10 = 0.01.
            double rest = (this.currentSegment.getType() + 1) * segmentLength - this.lastPosition;

            this.currentSegment.add(rest / segmentLength);

            sample.add((position - sample.getType() * segmentLength) / segmentLength);

            // Each whole segment skipped in between gains 1.0; absent samples are passed over.
            for (int i = this.currentSegment.getType() + 1; i < sample.getType(); i++) {
                Sample skipped = this.context.getSampleStore().getSample(i);

                if (skipped != null)
                    skipped.add(1.0D);
            }
        }
    }

    @Override
    public void end(String stateName) {
        TextTracer.info("Info", "Playing状态结束");
        super.end(stateName);

        if (this.context.isTracking()) {
            this.context.getSampleStore().onPlayEnd();

            if (this.progressTimer != null) {
                this.progressTimer.cancel();
                this.progressTimer = null;
            }

            if (this.reportTimer != null) {
                this.reportTimer.cancel();
                this.reportTimer = null;
            }

            // The last stretch since the previous tick is added here, after the report timer that
            // normally adds it has been cancelled.
            Date now = new Date();
            int bufferCount = this.context.getBufferCount();
            double millis = now.getTime() - this.lastTickTime.getTime();
            this.context.getSampleStore().addPlayTime(bufferCount, millis);
            this.lastTickTime = now;

            if (this.statTimer != null) {
                this.statTimer.cancel();
                this.statTimer = null;
            }
        }
    }
}
