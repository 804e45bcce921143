package com.belvenix.util;

import android.util.Log;

public class Logger {

    /**
     * Used by logInfo when no tag is given.
     */
    private static String defaultTag = "AFramework";
    private static boolean logEnabled = true;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * The message is logged as-is; no formatting is applied.
     */
    public static void logInfo(String msgFmt) {

        logInfoWithTag(defaultTag, msgFmt);
    }

    public static void logInfoWithTag(String tag, String msgFmt) {

        if (logEnabled) {
            Log.i(tag, msgFmt);
        }
    }
}
