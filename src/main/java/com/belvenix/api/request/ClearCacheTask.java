/*
 * Reuses ComputeCacheSizeTask but empties the image caches first, so the size passed to the view
 * is measured after clearing. Disk clearing runs on the background thread; memory clearing runs on
 * the main thread before the result is delivered.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.contract.ReportView;
import com.belvenix.contract.UserSettingsView;

/**
 * 清空图片的磁盘缓存（后台）和内存缓存（主线程），然后把清理后的缓存大小交给界面。
 */
public class ClearCacheTask extends ComputeCacheSizeTask {

    public ClearCacheTask(UserService owner, Context context, UserSettingsView view) {
        super(owner, context, view);
    }

    public ClearCacheTask(ImageCacheManager owner, Context context, ReportView view) {
        super(owner, context, view);
    }

    @Override
    protected String doInBackground(Void... params) {
        // The owner is one of the two constructor types; any owner that is not a UserService is
        // cast to ImageCacheManager.
        if (owner instanceof UserService) {
            ((UserService) owner).clearDiskCache();
        } else {
            ((ImageCacheManager) owner).clearDiskCache();
        }
        // Measuring after the disk clear gives the size that remains.
        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(String size) {
        if (owner instanceof UserService) {
            ((UserService) owner).clearMemoryCache();
        } else {
            ((ImageCacheManager) owner).clearMemoryCache();
        }
        super.onPostExecute(size);
    }
}
