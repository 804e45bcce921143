// Stand-in for the ucrop picture selector: no picking screen; hands the callback the image files in the device's pictures folder (newest first, at most the configured number), neither cropped nor compressed.
package com.yalantis.ucrop.util;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static FunctionConfig config = new FunctionConfig();

    public static void init(FunctionConfig functionConfig) {
        config = functionConfig;
    }

    public static void openPhoto(Activity activity, final OnSelectResultCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles(f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)"));
        if (files == null || files.length == 0) return; // 没有图片：如同用户未选就返回
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        final List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < files.length && i < config.maxSelectNum; i++) {
            result.add(new LocalMedia(files[i].getAbsolutePath()));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSelectSuccess(result));
    }
}
