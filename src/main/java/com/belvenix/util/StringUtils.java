/*
 * Null-safe string checks; all three phone checks use one pattern on the trimmed text, so "
 * 13912345678 " passes.
 */
package com.belvenix.util;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 中国大陆手机号：1 开头的 11 位数字。
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String str) {
        // A string of only whitespace counts as non-empty.
        return str == null || str.length() == 0;
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    public static boolean isMobileValid(String str) {
        return isMobile(str);
    }

    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }
}
