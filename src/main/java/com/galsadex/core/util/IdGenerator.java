package com.galsadex.core.util;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for player handlers and play sessions.
 */
public class IdGenerator {
    private static final AtomicInteger counter = new AtomicInteger();

    // handler id, unique within the process: start time plus a running number
    public static String newId() {
        return System.currentTimeMillis() + "-" + counter.incrementAndGet();
    }

    // session id, unique across devices: 32 hex digits
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
