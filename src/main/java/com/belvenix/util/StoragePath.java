/*
 * Computes the external storage root once at class load and keeps a trailing slash, so callers can
 * append relative file names directly.
 */
package com.belvenix.util;

import android.os.Environment;

public class StoragePath {
    private static final String rootPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/";

    public static String getRootPath() {
        return rootPath;
    }
}
