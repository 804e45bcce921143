/*
 * Holds the device data the tracker needs and the fan-out to the receiving endpoints. Static
 * fields cache device properties once they are first read, and static helpers hash values, make
 * random ids and find the wlan MAC address. An instance owns one EventSender per endpoint, created
 * on the first dispatch, and enqueues every query on each of them.
 */
package com.ixredor.tracking;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

final class DeviceInfo {

    String[] endpoints = new String[]{"http://recv.analytics.example/gs.gif",
            "http://www.stats.example/recv/gs.gif"};
    /**
     * Passed to each EventSender. When true, a sender logs URLs instead of requesting them.
     */
    boolean debugMode = false;

    private boolean started = false;

    private EventSender[] senders;

    static String osVersion;
    static String androidId;
    static String advertisingId;
    static String manufacturer;
    static String model;
    static String carrier;

    private static String imei;

    static String getDeviceId(Context context) {
        // Only a non-null result is cached, so a null device id is queried again on the next call.
        if (imei == null)
            imei = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return imei;
    }

    static Pair<String, String> getMacAddress() {
        NetworkInterface networkinterface;
        Pair<String, String> pair;
        StringBuilder hexBuilder;
        StringBuilder colonBuilder;
        Enumeration enumeration;
        pair = new Pair<String, String>("","");

        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
            do {
                if (!enumeration.hasMoreElements())
                    break;
                networkinterface = (NetworkInterface) enumeration.nextElement();
                byte hardwareAddress[] = networkinterface.getHardwareAddress();
                // Every interface with a hardware address is formatted, but only the first whose
                // name contains "wlan" is returned. The continue re-enters the always-true loop to
                // try the next interface.
                int wlanIndex = networkinterface.getName().indexOf("wlan");

                if (hardwareAddress != null && hardwareAddress.length != 0) {
                    hexBuilder = new StringBuilder();
                    colonBuilder = new StringBuilder();
                    int length = hardwareAddress.length;

                    for (int index = 0; index < length; index++) {
                        byte value = hardwareAddress[index];
                        hexBuilder.append(String.format("%02X", new Object[]{
                                Byte.valueOf(value)
                        }));
                        colonBuilder.append(String.format("%02X:", new Object[]{
                                Byte.valueOf(value)
                        }));
                    }

                    if (colonBuilder.length() > 0)
                        colonBuilder.deleteCharAt(colonBuilder.length() - 1);

                    if (wlanIndex == -1)
                        continue;

                    pair = new Pair(hexBuilder.toString(), colonBuilder.toString());
                    break;
                }
            } while (true);
        } catch (Exception exception) {
            AnalyticsTracker.getInstance().trackError("getMAC", exception);
        }
        return pair;
    }

    static String generateId() {
        String s = (new StringBuilder()).append(System.currentTimeMillis()).toString();
        // Drops the last three digits of the millisecond time and appends six random characters.
        // For example, "1234567890123" becomes "1234567890" plus six characters.
        return (new StringBuilder()).append(s.substring(0, -3 + s.length())).append(randomString(6)).toString();
    }

    static String md5(String s) {
        // Null and empty input are returned unchanged, so buildQuery later omits those parameters.
        if (s == null || s.equals("")) {
            return s;
        }
        try {
            byte bytes[] = s.getBytes();
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(bytes);
            byte digest[] = messagedigest.digest();
            char hexChars[] = new char[digest.length << 1];
            char hexDigits[] = (new char[] {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'A', 'B', 'C', 'D', 'E', 'F'
            });
            int i = 0;
            int k = digest.length;
            int l = 0;

            while (l < k) {
                int value = digest[l];
                // The shift binds before the mask, and the mask removes the sign extension of
                // negative bytes. The result is 32 uppercase hex characters.
                hexChars[i++] = hexDigits[0xf & value >>> 4];
                hexChars[i++] = hexDigits[value & 0xf];
                l++;
            }
            return new String(hexChars);
        } catch (Exception exception) {
            return null;
        }
    }

    static String randomString(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        String result = "";
        int i = 0;
        while (i < length) {
            // Rounding 35.0 times a random value gives 0 to 35, which always fits the 36-character
            // alphabet.
            int j = (int) Math.round(35.0 * Math.random());

            result = (new StringBuilder()).append(result).append(alphabet.charAt(j)).toString();
            i++;
        }

        return result;
    }

    public final void dispatch(String query, long time) {
        // The senders, and with them their worker threads, are created lazily on the first
        // dispatch.
        if (!this.started) {
            int i = this.endpoints.length;
            this.senders = new EventSender[i];
            for (int j = 0; j < i; j++) {
                EventSender client = new EventSender(this.endpoints[j], this.debugMode);

                this.senders[j] = client;
            }

            started = true;
        }

        for (int k = 0; k < this.endpoints.length; k++) {
            this.senders[k].enqueue(query, time);
        }
    }

}
