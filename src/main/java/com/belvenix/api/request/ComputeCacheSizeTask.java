/*
 * Walks the app cache directory recursively on a background thread and totals the file sizes in
 * bytes. The total is formatted as short text on that thread. On the main thread it is passed to
 * whichever of the two view types the task was built with.
 */
package com.belvenix.api.request;

import android.content.Context;
import android.os.AsyncTask;

import com.belvenix.contract.ReportView;
import com.belvenix.contract.UserSettingsView;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 在后台算出缓存目录（含图片磁盘缓存）的大小，把 "0K"、"12K"、"3.5M" 这样的文字交给界面。
 */
public class ComputeCacheSizeTask extends AsyncTask<Void, Void, String> {

    protected final Object owner;
    protected final Context context;
    /**
     * Either a UserSettingsView or a ReportView, fixed by the constructor used.
     */
    private final Object view;

    public ComputeCacheSizeTask(UserService owner, Context context, UserSettingsView view) {
        this.owner = owner;
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public ComputeCacheSizeTask(ImageCacheManager owner, Context context, ReportView view) {
        this.owner = owner;
        this.context = context.getApplicationContext();
        this.view = view;
    }

    @Override
    protected String doInBackground(Void... params) {
        return formatSize(sizeOf(context.getCacheDir()));
    }

    @Override
    protected void onPostExecute(String size) {
        // The size text goes to the view's showError or showReportError method.
        if (view instanceof UserSettingsView) {
            ((UserSettingsView) view).showError(size);
        } else if (view instanceof ReportView) {
            ((ReportView) view).showReportError(size);
        }
    }

    private static long sizeOf(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for a directory it cannot read, and that directory then adds
        // nothing.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        // Below 1 MiB the kilobytes are truncated: 512 bytes gives 0K and 5000 bytes gives 4K.
        if (bytes < 1024 * 1024) {
            return (bytes / 1024) + "K";
        }
        // At most one decimal: 3,670,016 bytes gives 3.5M and 1,048,576 bytes gives 1M.
        DecimalFormat df = new DecimalFormat("0.#");
        if (bytes < 1024 * 1024 * 1024) {
            return df.format(bytes / 1048576.0) + "M";
        }
        return df.format(bytes / 1073741824.0) + "G";
    }
}
