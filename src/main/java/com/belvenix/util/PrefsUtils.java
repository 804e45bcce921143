/*
 * Thin wrappers over SharedPreferences in which each call names its own private preferences file
 * and key. Writes go through commit, so they finish before the method returns, and a null context
 * turns a write into a no-op. Reads with a null context return fixed values instead of the
 * caller's default.
 */
package com.belvenix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsUtils {

    private static SharedPreferences getPrefs(Context cxt, String fileName) {

        return cxt.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static Editor getEditor(Context cxt, String fileName) {

        return getPrefs(cxt, fileName).edit();
    }

    public static void putInt(Context cxt, String fileName, String key, int value) {

        if (cxt != null) {
            Editor editor = getEditor(cxt, fileName);
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static int getInt(Context cxt, String fileName, String key, int defValue) {

        // A null context yields -1, not defValue.
        return cxt == null ? -1 : getPrefs(cxt, fileName).getInt(key, defValue);
    }

    public static void putString(Context cxt, String fileName, String key, String value) {

        if (cxt != null) {
            Editor editor = getEditor(cxt, fileName);
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static String getString(Context cxt, String fileName, String key) {

        // A missing key and a null context both read as the empty string, so callers cannot tell
        // them apart.
        return cxt == null ? "" : getPrefs(cxt, fileName).getString(key, "");
    }

    public static void putBoolean(Context cxt, String fileName, String key, boolean value) {

        if (cxt != null) {
            Editor editor = getEditor(cxt, fileName);
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static boolean getBoolean(Context cxt, String fileName, String key) {

        return getBoolean(cxt, fileName, key, false);
    }

    public static boolean getBoolean(Context cxt, String fileName, String key, boolean defValue) {

        // A null context yields false even when defValue is true.
        return cxt == null ? false : getPrefs(cxt, fileName).getBoolean(key, defValue);
    }
}
