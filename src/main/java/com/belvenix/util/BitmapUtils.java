/*
 * Decodes an image file at a reduced size chosen from a target width and height, can center-crop
 * it to exactly that size, and turns it upright using its EXIF orientation. decodeSampledBitmap
 * asks getExifRotation for the rotation first. The rotation decides which stored side is compared
 * with which target side, and how the crop size is laid out.
 */
package com.belvenix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

@NBSInstrumented
public class BitmapUtils {

    public static Bitmap decodeSampledBitmap(String photoPath, int destWidth, int destHeight, boolean isExtract) {
        Bitmap result;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Rotation is read before decoding because a 90 or 270 degree photo is stored with width
        // and height swapped relative to how it is shown.
        int rotatedDegree = BitmapUtils.getExifRotation(photoPath);
        // The first pass fills only outWidth and outHeight without allocating pixels. The flag is
        // reset afterwards so that the second decodeFile call returns a real bitmap.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(photoPath, options);
        options.inJustDecodeBounds = false;

        int photoHeight = options.outHeight;
        int photoWidth = options.outWidth;
        if (rotatedDegree == 90 || rotatedDegree == 270) {
            photoHeight = options.outWidth;
            photoWidth = options.outHeight;
        }

        // destWidth and destHeight must be nonzero, or the integer division throws. The sample
        // size is the smaller ratio plus one. For example, a 4000x3000 file rotated 90 is
        // 3000x4000 upright, so a 720x1280 target gives rates 4 and 3 and an inSampleSize of 4.
        int widthRate = photoWidth / destWidth;
        int heightRate = photoHeight / destHeight;
        int scaleRate = (widthRate < heightRate ? widthRate + 1 : heightRate + 1);

        // The guard keeps inSampleSize at 1 or more.
        options.inSampleSize = (scaleRate <= 0 ? 1 : scaleRate);
        result = NBSBitmapFactoryInstrumentation.decodeFile(photoPath, options);
        if (isExtract) {
            boolean sideways = rotatedDegree == 90 || rotatedDegree == 270;
            // The crop runs on the still-unrotated bitmap, so for sideways photos the target sides
            // are swapped to come out as destWidth by destHeight after rotation.
            // OPTIONS_RECYCLE_INPUT frees the sampled bitmap.
            result = ThumbnailUtils.extractThumbnail(result, sideways ? destHeight : destWidth,
                    sideways ? destWidth : destHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        if (rotatedDegree != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotatedDegree);
            // Rotation produces a new bitmap, and the source is then recycled so that only the
            // rotated copy stays in memory.
            Bitmap realBmp = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            if (!result.isRecycled()) {
                result.recycle();
            }
            result = realBmp;
        }
        return result;
    }

    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree;
            // Only the three pure rotations map to degrees. Every other EXIF orientation,
            // including mirrored ones, gives 0, as does a file that cannot be read.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
