/*
 * Performs main-process startup in a fixed order: it sets up logging, prepares the cache
 * directories and the share logo, restores the saved login, initializes the map SDK, then starts
 * analytics. Every step gets the application from MyApplication.getInstance().
 */
package com.belvenix.service;

import android.content.pm.ApplicationInfo;

import com.baidu.mapapi.SDKInitializer;
import com.belvenix.app.MyApplication;
import com.belvenix.util.CacheManager;
import com.belvenix.util.Logger;
import com.belvenix.util.UserSession;
import com.ixredor.tracking.AnalyticsTracker;

/**
 * 应用启动时在主进程做一次的初始化。
 */
public class AppInitializer {

    /**
     * @param processType 调用的进程，1 为主进程（MyApplication 只在主进程调用）
     */
    public static void init(int processType) {
        MyApplication app = MyApplication.getInstance();

        // 可调试的包才打日志
        Logger.setLogEnabled((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // 缓存目录，以及分享本应用时用的图标
        CacheManager.createCacheDirs();
        CacheManager.saveLogo(app);

        // 恢复上次登录的用户
        UserSession.restoreSession(app);

        // 地图 SDK 须在创建任何地图对象之前初始化
        SDKInitializer.initialize(app.getApplicationContext());

        // 统计：读取渠道配置，并在每个界面显示/离开时上报
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.init(app);
        tracker.registerCallbacks(app);
    }
}
