/*
 * Returns null instead of a digest when hashing throws, which includes a null input string.
 */
package com.vd.util;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex digits.
 */
public class Md5Util
{
    public static String md5(String str)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
            {
                // The & 0xff mask turns a negative byte into 0..255 so it prints as two digits,
                // e.g. -1 gives ff and 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (Exception ex)
        {
            return null;
        }
    }
}
