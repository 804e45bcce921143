/*
 * Keeps a Seeking event open on the player, tagged with the video's CDN, from begin until end
 * closes it by the id begin stored.
 */
package com.galsadex.core.monitor;

class SeekingState extends BaseState {

    private int seekStatusId;

    public SeekingState(Player player) {
        super(player);
    }

    @Override
    public void begin(String stateName) {
        this.seekStatusId = this.context.beginEvent("Seeking", "播放状态", this.context.videoInfo.cdn, 0);

        super.begin(stateName);
    }

    @Override
    public void end(String stateName) {
        this.context.endEvent(this.seekStatusId);

        super.end(stateName);
    }
}
