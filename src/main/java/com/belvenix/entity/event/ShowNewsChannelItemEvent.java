/*
 * Carries the catid of the channel item to show.
 */
package com.belvenix.entity.event;


public class ShowNewsChannelItemEvent {


    public String catid;

    public ShowNewsChannelItemEvent(String catid){
        this.catid = catid;
    }
}
