package com.galsadex.core.monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the remote config, the form TrackerSettings.buildConfigString writes, one "key=value" per
 * line:
 *   sr=0.5               sample rate, 0..1
 *   sfr=60               session send frequency in seconds
 *   addr={"http://a/x","http://b/y"}   addresses the stats go to
 * Other lines are ignored. Valid only when all three are present and readable.
 */
public class ConfigParser {
    private float sampleRate = Float.NaN;
    private int sessionFrequency = -1;
    private List<String> addresses = new ArrayList<String>();

    public ConfigParser(List<String> lines) {
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            int eq = line == null ? -1 : line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            try {
                if (key.equals("sr")) {
                    this.sampleRate = Float.parseFloat(value);
                } else if (key.equals("sfr")) {
                    this.sessionFrequency = Integer.parseInt(value);
                } else if (key.equals("addr")) {
                    // {"a","b"}: drop the braces, split at commas, drop the quotes
                    value = value.replace("{", "").replace("}", "");
                    for (String item : value.split(",")) {
                        item = item.trim().replace("\"", "");
                        if (item.length() > 0) {
                            this.addresses.add(item);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // unreadable value: the line counts as missing
            }
        }
    }

    public boolean isValid() {
        return !Float.isNaN(this.sampleRate) && this.sessionFrequency >= 0 && !this.addresses.isEmpty();
    }

    public List<String> getAddresses() {
        return this.addresses;
    }

    public float getSampleRate() {
        return this.sampleRate;
    }

    // in seconds
    public int getSessionFrequency() {
        return this.sessionFrequency;
    }
}
