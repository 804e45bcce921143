/*
 * Parses schedule date strings into local-time Calendars. parse uses find, so text before or after
 * the date is tolerated. toMillis and isToday both give their empty answer, 0 or false, for null
 * or unmatched input.
 */
package com.belvenix.util;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 节目单日期。字符串是 年份 + "年" + 节目单的 monthday（如 "05月12日"）[+ showtime（如 "20:30"）]，
 * 即 "2017年05月12日20:30"。
 */
public class DateUtils {

    /**
     * Groups: year, month, day, then an optional hour and minute. Any non-digits may follow the
     * month, so "2017年05月12日20:30" yields 2017, 05, 12, 20, 30.
     */
    private static final Pattern DATE = Pattern.compile("(\\d{4})年(\\d{1,2})\\D+(\\d{1,2})\\D*(?:(\\d{1,2}):(\\d{1,2}))?");

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 按本地时区换成毫秒；没有时间部分时取当天零点。解析不了返回 0。
     */
    public static long toMillis(String date) {
        Calendar c = parse(date);
        return c == null ? 0 : c.getTimeInMillis();
    }

    public static boolean isToday(String date) {
        Calendar c = parse(date);
        Calendar now = Calendar.getInstance();
        return c != null && c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    private static Calendar parse(String date) {
        Matcher m = date == null ? null : DATE.matcher(date);
        if (m == null || !m.find()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, so a date without time lands at 00:00:00.000 instead of the
        // current clock time.
        c.clear();
        // Calendar months start at 0, so 05 is stored as 4.
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
        if (m.group(4) != null) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(4)));
            c.set(Calendar.MINUTE, Integer.parseInt(m.group(5)));
        }
        return c;
    }
}
