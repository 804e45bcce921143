/*
 * Writes info-level messages to the Android log under a given tag or the default one, and drops
 * them all while logging is switched off.
 */
package com.belvenix.util;

import android.util.Log;

public class Logger {

    private static String defaultTag = "AFramework";
    private static boolean logEnabled = true;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void logInfo(String msg) {

        logInfoWithTag(defaultTag, msg);
    }

    public static void logInfoWithTag(String tag, String msg) {

        if (logEnabled) {
            Log.i(tag, msg);
        }
    }
}
