// Stand-in for the UpdateApp library: a service that downloads the given apk URL into the cache folder with OkHttp.
package me.shenfan.updateapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateService extends Service {

    private static final String TAG = "UpdateService";
    private static final String EXTRA_URL = "downloadUrl";

    public static class Builder {

        private final String downloadUrl;

        private Builder(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public static Builder create(String downloadUrl) {
            return new Builder(downloadUrl);
        }

        /**
         * UpdateApp shows a progress notification and opens the installer once the apk is saved.
         * This stub only writes the file and logs the result, so nothing is shown or installed.
         */
        public void build(Context context) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_URL, downloadUrl);
            context.startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            try {
                File apk = download(url);
                Log.i(TAG, "downloaded " + apk);
            } catch (IOException e) {
                Log.w(TAG, "download failed: " + url, e);
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /** 下载到 cache 目录，文件名取地址的最后一段 */
    File download(String url) throws IOException {
        String name = Uri.parse(url).getLastPathSegment();
        File apk = new File(getCacheDir(), name == null || name.isEmpty() ? "update.apk" : name);
        String server = System.getProperty("tvportal.server");
        if (server != null) url = url.replaceFirst("^https?://", server + "/");
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
        }
        return apk;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
