/*
 * Derives log tags and code locations from the caller's stack frame. caller finds the frame, tagOf
 * cuts it to the outer class's simple name, and locationOf adds the method and line. The alias
 * methods all call the same two helpers. log and logInfo go through Logger, while logWarn calls
 * Log.w directly.
 */
package com.belvenix.util;

import android.util.Log;

/**
 * 调试日志：标签取调用者的类名，位置取调用者的类、方法和行号。
 * getTag/tag/loginTag 是同一件事，getLocation/getCallerInfo/getPrefix/message 也是。
 */
public class DebugLog {

    /**
     * 调用栈里第一个不属于本类（也不是 Thread）的帧，就是调用者。
     */
    private static StackTraceElement caller() {
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            String cls = e.getClassName();
            // On Android the stack begins with dalvik VMStack and Thread.getStackTrace frames,
            // then DebugLog's own, which is why all three kinds are skipped; the first frame left
            // is the caller.
            if (!cls.equals(DebugLog.class.getName()) && !cls.equals(Thread.class.getName())
                    && !cls.startsWith("dalvik.")) {
                return e;
            }
        }
        return null;
    }

    private static String tagOf(StackTraceElement e) {
        if (e == null) {
            return "DebugLog";
        }
        String cls = e.getClassName();
        // com.a.b.Outer$Inner becomes Outer$Inner, then Outer, so inner and anonymous classes log
        // under their enclosing class.
        cls = cls.substring(cls.lastIndexOf('.') + 1);
        int inner = cls.indexOf('$');
        return inner > 0 ? cls.substring(0, inner) : cls;
    }

    public static String getTag() {
        return tagOf(caller());
    }

    public static String tag() {
        return tagOf(caller());
    }

    public static String loginTag() {
        return tagOf(caller());
    }

    private static String locationOf(StackTraceElement e) {
        if (e == null) {
            return "";
        }
        // Gives text such as [MainActivity.onCreate:42].
        return "[" + tagOf(e) + "." + e.getMethodName() + ":" + e.getLineNumber() + "]";
    }

    public static String getLocation() {
        return locationOf(caller());
    }

    public static String getCallerInfo() {
        return locationOf(caller());
    }

    public static String getPrefix() {
        return locationOf(caller());
    }

    public static String message() {
        return locationOf(caller());
    }

    /**
     * 跟 Logger 用同一个开关。
     */
    public static void log(String tag, String msg) {
        Logger.logInfoWithTag(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger.logInfoWithTag(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
