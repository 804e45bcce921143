/*
 * Wraps Glide image-cache housekeeping and a device-id lookup. Clearing and sizing the cache run
 * as AsyncTasks launched through the NBS instrumentation wrapper, each given this manager, the
 * context and a ReportView. clearDiskCache and clearMemoryCache call Glide directly, each on the
 * thread its Glide call requires.
 */
package com.belvenix.api.request;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.belvenix.app.MyApplication;
import com.belvenix.contract.ReportView;
import com.belvenix.util.AppInfo;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageCacheManager {
    public String getDeviceId(Context context) {
        return AppInfo.getDeviceId(context);
    }

    public void clearCache(Context context, final ReportView view) {
        NBSAsyncTaskInstrumentation.execute(new ClearCacheTask(this, context, view), new Void[0]);
    }

    public void computeCacheSize(Context context, final ReportView view) {
        NBSAsyncTaskInstrumentation.execute(new ComputeCacheSizeTask(this, context, view), new Void[0]);
    }

    /**
     * 磁盘缓存不能在主线程清理，在主线程调用时另起线程执行。
     */
    public void clearDiskCache() {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread caller gets
            // a new Thread; any other thread clears synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * 内存缓存只在主线程清理。
     */
    public void clearMemoryCache() {
        try {
            // A call from a background thread returns without clearing anything and without an
            // error.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(MyApplication.getInstance()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
