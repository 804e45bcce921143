package com.galsadex.core.monitor;

import com.vd.log.TextTracer;

import java.util.Date;

public class TimeZoneHelper {
    // Offset of the local time zone from UTC in whole hours
    public static int getTimezoneOffsetHours() {
        Date now = new Date();

        TextTracer.info("Info", "now.getTimezoneOffset() = " + now.getTimezoneOffset());

        // getTimezoneOffset is in minutes west of UTC, so the sign is flipped. UTC+8 reports -480
        // and returns 8.
        return Math.round(-now.getTimezoneOffset() / 60);
    }
}
