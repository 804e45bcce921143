/*
 * Loads a bitmap scaled toward a square target size, and writes bitmaps to disk in a format picked
 * from the file name.
 */
package com.belvenix.image;

import android.graphics.Bitmap;

import com.belvenix.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 按约 size 像素缩小读入（保持宽高比，按 EXIF 摆正）；读不了时返回 null。
     */
    public static Bitmap loadScaledBitmap(String path, int size) {
        // The same size is passed as both width and height, so the bound applies to both sides.
        return BitmapUtils.decodeSampledBitmap(path, size, size, false);
    }

    /**
     * .png 存 PNG，其余存 JPEG；上级目录不存在时先创建。
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        // A null bitmap writes nothing and creates no file.
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The check ignores case: photo.PNG is saved as PNG, while photo.jpg or a name with no
            // extension is saved as JPEG.
            boolean png = path.toLowerCase().endsWith(".png");
            // Quality 90 affects JPEG only; PNG is lossless.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Write errors are printed and not passed on, so the caller cannot tell whether the
            // file was written.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
