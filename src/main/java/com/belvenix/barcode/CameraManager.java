/*
 * Computes one square scan frame from the system display metrics. It keeps the frame in a single
 * process-wide instance, so every caller gets the same Rect object.
 */
package com.belvenix.barcode;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 扫码取景框的位置（ViewfinderView 用）。只算取景框，不打开相机。
 */
public final class CameraManager {

    private static final CameraManager cameraManager = new CameraManager();

    private Rect framingRect;

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 屏幕中央的正方形，边长为屏幕短边的 3/5（屏幕坐标）。
     */
    public Rect getFramingRect() {
        // Computed on the first call and reused after that. Example: on a 1080x1920 screen the
        // side is 648, left is 216 and top is 636, giving Rect(216, 636, 864, 1284).
        if (framingRect == null) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 5;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
