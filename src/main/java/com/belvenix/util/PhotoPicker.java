/*
 * Opens the image picker library's selection screen with one of two preset configurations. Each
 * method builds a FunctionConfig, installs it globally with PictureConfig.init and then opens the
 * picker, so init must come first and the latest call's settings apply. Results come back only
 * through the callback; with a null activity nothing opens and the callback is never called.
 */
package com.belvenix.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.belvenix.android.R;
import com.yalantis.ucrop.util.FunctionConfig;
import com.yalantis.ucrop.util.PictureConfig;

public class PhotoPicker {

    /**
     * Single-image variant with cropping on and a 400 by 400 crop size, using select and copy
     * modes that differ from openPhotoPicker.
     */
    public static void openCropPhotoPicker(Activity activity, PictureConfig.OnSelectResultCallback callback) {
        if (activity != null) {
            FunctionConfig config = new FunctionConfig();
            config.setType(1);
            config.setCopyMode(11);
            config.setCompress(true);
            config.setMaxSelectNum(1);
            config.setSelectMode(2);
            config.setShowCamera(true);
            config.setEnablePreview(false);
            config.setEnableCrop(true);
            config.setPreviewVideo(false);
            config.setCropW(400);
            config.setCropH(400);
            config.setRecordVideoDefinition(1);
            config.setRecordVideoSecond(60);
            config.setCheckNumMode(true);
            // Both pickers use the same palette, with the theme color taken from the app's
            // theme_color resource.
            config.setPreviewColor(Color.parseColor("#ffffff"));
            config.setCompleteColor(Color.parseColor("#ffffff"));
            config.setPreviewBottomBgColor(Color.parseColor("#222222"));
            config.setBottomBgColor(Color.parseColor("#000000"));
            config.setThemeStyle(ContextCompat.getColor(activity, R.color.theme_color));
            PictureConfig.init(config);
            PictureConfig.openPhoto(activity, callback);
        }
    }

    /**
     * Multi-select variant: the caller sets the limit and cropping is off, so images come back as
     * picked, with compression still on.
     */
    public static void openPhotoPicker(Activity activity, int maxSelectNum, PictureConfig.OnSelectResultCallback callback) {
        if (activity != null) {
            FunctionConfig config = new FunctionConfig();
            config.setType(1);
            config.setCopyMode(0);
            config.setCompress(true);
            config.setMaxSelectNum(maxSelectNum);
            config.setSelectMode(1);
            config.setShowCamera(true);
            config.setEnablePreview(false);
            config.setEnableCrop(false);
            config.setPreviewVideo(false);
            config.setRecordVideoDefinition(1);
            config.setRecordVideoSecond(60);
            config.setCheckNumMode(true);
            config.setPreviewColor(Color.parseColor("#ffffff"));
            config.setCompleteColor(Color.parseColor("#ffffff"));
            config.setPreviewBottomBgColor(Color.parseColor("#222222"));
            config.setBottomBgColor(Color.parseColor("#000000"));
            config.setThemeStyle(ContextCompat.getColor(activity, R.color.theme_color));
            PictureConfig.init(config);
            PictureConfig.openPhoto(activity, callback);
        }
    }
}
