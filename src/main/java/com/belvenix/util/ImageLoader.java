/*
 * Loads images into an ImageView with Glide: center-cropped, faded in with the image_load
 * animation, source cached on disk, and a placeholder shown while loading and on error. Two
 * switches gate URL loads: imageLoadEnabled, set directly, and loaderStatus, set by enableLoader
 * and disableLoader, which also store the value in preferences. A URL load goes ahead when either
 * switch is on, and file loads ignore both.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvenix.android.R;

import java.io.File;

public class ImageLoader {
    /**
     * Starts as on (1). isLoaderEnabled and the display methods read this field, not the stored
     * preference.
     */
    private static int loaderStatus = 1;
    private static int loaderTurnOn = 1, loaderTurnOff = 0;
    private static boolean imageLoadEnabled = true;

    public static void setImageLoadEnabled(boolean enabled) {
        imageLoadEnabled = enabled;
    }

    public static boolean isLoaderEnabled() {
        return loaderStatus == loaderTurnOn;
    }

    /**
     * A null view does nothing here; a null activity is rejected in the placeholder variant.
     */
    public static void displayImage(Activity context, String imgUrl, ImageView imgView) {
        if (imgView != null) {
            displayImageWithPlaceholder(context, imgUrl, imgView, R.drawable.icon_place_holder);
        }
    }

    public static void displayFile(Context context, File imgFile, ImageView imgView) {
        if (context != null && imgView != null && imgFile != null) {
            Glide.with(context)
                    .load(imgFile)
                    .centerCrop()
                    .animate(R.anim.image_load)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_place_holder)
                    .error(R.drawable.icon_place_holder)
                    .into(imgView);
        }
    }

    public static void displayFragmentImage(Fragment fragment, String imgUrl, ImageView imgView) {
        if (imgView != null) {
            displayFragmentImageWithPlaceholder(fragment, imgUrl, imgView, R.drawable.icon_place_holder);
        }
    }

    public static void displayFragmentImageWithPlaceholder(Fragment fragment, String imgUrl, ImageView imgView, int placeholder) {
        if (fragment != null && imgView != null) {
            // Because of the OR, turning off one switch does not stop loading while the other is
            // still on; both must be off to skip the load.
            if (imageLoadEnabled || loaderStatus == loaderTurnOn) {
                Glide.with(fragment)
                        .load(imgUrl)
                        .centerCrop()
                        .animate(R.anim.image_load)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(imgView);
            }
        }
    }

    public static void displayImageWithPlaceholder(Activity context, String imgUrl, ImageView imgView, int placeholder) {
        if (context != null && imgView != null) {
            // Activities that are finishing are skipped, so no load starts for a screen that is
            // going away.
            if (!context.isFinishing()) {
                if (imageLoadEnabled || loaderStatus == loaderTurnOn) {
                    Glide.with(context)
                            .load(imgUrl)
                            .centerCrop()
                            .animate(R.anim.image_load)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(placeholder)
                            .error(placeholder)
                            .into(imgView);
                }
            }
        }
    }

    /**
     * Changes the in-memory status at once and persists 0 under LoaderUtils/LoaderStatus.
     */
    public static void disableLoader(Context context) {
        loaderStatus = loaderTurnOff;
        PrefsUtils.putInt(context, "LoaderUtils", "LoaderStatus", loaderTurnOff);
    }

    public static void enableLoader(Context context) {
        loaderStatus = loaderTurnOn;
        PrefsUtils.putInt(context, "LoaderUtils", "LoaderStatus", loaderTurnOn);
    }

}
