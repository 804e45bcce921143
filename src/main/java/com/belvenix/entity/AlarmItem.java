/*
 * Pairs a title with a time stored as a long.
 */
package com.belvenix.entity;

public class AlarmItem {
    public String title;
    public long time;
}
