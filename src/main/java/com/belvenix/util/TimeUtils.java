/*
 * Formats a millisecond timestamp string with a pattern from the caller, in the default locale.
 */
package com.belvenix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * millis 是毫秒数的字符串；不是数字时返回空串。
     */
    public static String formatTimestamp(String millis, String pattern) {
        try {
            // Surrounding spaces are trimmed before parsing, so " 0 " gives the epoch start in
            // local time.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
