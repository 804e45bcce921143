/*
 * Holds process-wide static display values; the int fields read 0 and language reads null until UI
 * code assigns them.
 */
package com.belvenix.config;

/**
 * 全局的屏幕尺寸和显示设置，由界面在运行时填写。
 */
public class ScreenSize {

    /**
     * 列表每页的条数，少于它说明没有下一页。
     */
    public static final int PAGE_SIZE = 10;

    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    public static int mode;
    public static String language;
}
