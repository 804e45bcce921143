/*
 * Extends the library's view holder with loadImage overloads. Each one looks up an ImageView by id
 * and passes the URL to ImageLoader, through either a Fragment or an Activity, with or without a
 * placeholder drawable. Every overload returns this, so calls chain with the holder's setText and
 * other setters.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.util.ImageLoader;

public class QuickAdapterHelper extends BaseViewHolder {

    public QuickAdapterHelper(View view) {
        super(view);
    }

    public QuickAdapterHelper loadImage(Fragment fragment, int viewId, String url) {
        // getView is generic, so an id whose view is not an ImageView fails here with a
        // ClassCastException.
        ImageView imageView = getView(viewId);
        ImageLoader.displayFragmentImage(fragment, url, imageView);
        return this;
    }

    public QuickAdapterHelper loadImage(Activity activity, int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoader.displayImage(activity, url, imageView);
        return this;
    }

    public QuickAdapterHelper loadImage(Fragment fragment, int viewId, String url, int placeHolder) {
        ImageView imageView = getView(viewId);
        ImageLoader.displayFragmentImageWithPlaceholder(fragment, url, imageView, placeHolder);
        return this;
    }

    public QuickAdapterHelper loadImage(Activity activity, int viewId, String url, int placeHolder) {
        ImageView imageView = getView(viewId);
        ImageLoader.displayImageWithPlaceholder(activity, url, imageView, placeHolder);
        return this;
    }
}
