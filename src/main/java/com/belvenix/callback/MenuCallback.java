/*
 * Declares two host actions that child pages can trigger without a reference to the host class.
 */
package com.belvenix.callback;

/**
 * 旧首页（FrameActivity）给子页面的回调：打开侧滑菜单、重建"我的"页面。
 */
public interface MenuCallback {

    void openMenu();

    void resetMeFragment();
}
