/*
 * Keeps the application instance in a static field for getInstance and runs AppInitializer.init(1)
 * only when the current process has the given name, so the app's other processes skip it.
 */
package com.belvenix.app;

import android.support.multidex.MultiDexApplication;

import com.belvenix.service.AppInitializer;
import com.belvenix.util.AppInfo;

public class MyApplication extends MultiDexApplication {

    private static MyApplication instance;


    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        String name = AppInfo.getProcessName(this, android.os.Process.myPid());
        if (name != null && name.equals("com.belvenix.taiyuan")) {
            // 仅当在主进程时初始化一些内容
            AppInitializer.init(1);
        }


    }
}
