package com.vd.util;

/**
 * Stable non-negative hash used to put a device into a sampling bucket.
 */
public class HashUtil
{
    // null (no cookie id) falls into bucket 0
    public static int hash(String str)
    {
        if (str == null) return 0;
        return str.hashCode() & 0x7fffffff;
    }
}
