/*
 * Renders a string as a QR code bitmap and can stamp a scaled image in its center. createQrCode
 * encodes the text with ZXing at error-correction level H and copies the module matrix into opaque
 * black and white pixels of an ARGB_8888 bitmap. When a logo is given, it passes that bitmap to
 * overlayLogo. Failures come back as a null return rather than an exception.
 */
package com.belvenix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

    public static Bitmap createQrCode(String url, int width, int height, Bitmap logo){
        Bitmap qrBitmap = null;
        try{
            // A null or empty string yields null before any encoding work.
            if(url == null || "".equals(url)){
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the most redundancy, so the code can still be read with its center
            // hidden under a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION,
                    ErrorCorrectionLevel.H);

            // 生成矩阵
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // The buffer is row-major: pixel (x, y) lives at y * width + x, which matches the
            // stride of width passed to setPixels below.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            qrBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width,
                    height);
            if (logo != null) {
                // If the overlay fails, the null it returns replaces the plain code, so the caller
                // gets null.
                qrBitmap = overlayLogo(qrBitmap, logo);
            }

        }catch (WriterException e){
            e.printStackTrace();
            qrBitmap = null;
        }
        return qrBitmap;
    }

    private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap defaultLogo) {
        Bitmap result = null;
        if (qrBitmap == null) {
            return null;
        }
        if (defaultLogo == null) {
            return qrBitmap;
        }
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoWidth = defaultLogo.getWidth();
        int logoHeight = defaultLogo.getHeight();
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }

        // the logo is scaled to a fifth of the code's width
        float scaleFactor = qrBitmapWidth * 1.0F / 5F / logoWidth;

        result = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The scale is set after the code is drawn, so it affects only the logo.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(defaultLogo, (qrBitmapWidth - logoWidth) / 2, (qrBitmapHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            result = null;
            e.getStackTrace();
        }
        return result;
    }
}
