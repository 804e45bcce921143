/*
 * Loads build.prop from the system root directory into a Properties table once per instance, and
 * answers key lookups with a default supplied by the caller.
 */
package com.belvenix.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读系统的 build.prop。读不到（没有文件或没有权限）时 getInstance 抛 IOException。
 */
public class SystemPropertyReader {

    private final Properties properties = new Properties();

    private SystemPropertyReader() throws IOException {
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // Closes the stream even when load fails; the IOException then propagates.
            in.close();
        }
    }

    public static SystemPropertyReader getInstance() throws IOException {
        // There is no caching: each call reads and parses the file again.
        return new SystemPropertyReader();
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
