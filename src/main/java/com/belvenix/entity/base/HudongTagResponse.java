/*
 * Adds to status and message an inner data object holding one uptime string.
 */
package com.belvenix.entity.base;

public class HudongTagResponse extends BaseResponse {


    public TagData data;

    public class TagData{
        public String uptime;
    }
}
