/*
 * Holds one menu entry's title, two int icons, an unread count and a selected flag that starts
 * false.
 */
package com.belvenix.entity;

public class MainMenuItem {
    public String title;

    public int icon;
    public int iconSelected;

    public int msgCount;

    public boolean selected = false;
}
