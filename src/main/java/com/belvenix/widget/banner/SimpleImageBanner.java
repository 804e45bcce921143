/*
 * Builds a picture banner whose pages come from the BannerItem list in mDatas. The base banner
 * asks onCreateItemView for each page's view and onTitleSelect for the title of the selected page.
 * The context given at construction is held weakly and reused both to inflate pages and, cast to
 * Activity, to load images. Because of that cast, the banner must be built with an Activity for
 * any item that has an image URL. Pages whose imgUrl is empty share one grey drawable instead.
 * Auto-scrolling is paused when the view leaves its window.
 */
package com.belvenix.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.entity.BannerItem;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ViewFinder;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import java.lang.ref.WeakReference;

public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

    /**
     * A single drawable instance, parsed once per banner, is shared by every page whose imgUrl is
     * empty.
     */
    private ColorDrawable placeholderDrawable = new ColorDrawable(Color.parseColor("#555555"));

    /**
     * Held weakly, so the banner itself does not keep the context alive.
     */
    private WeakReference<Context> contextRef;

    public SimpleImageBanner(Context context) {
        // Every constructor chains to the three-argument one, so contextRef is always set.
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {
        // Skips the position lookup when the list is empty, leaving the title unchanged.
        if (mDatas.size() > 0) {
            tv.setText(mDatas.get(position).title);
        }
    }

    @Override
    public View onCreateItemView(int position) {
        // The page is inflated without a parent, and the base banner places the returned view.
        View inflate = View.inflate(contextRef.get(), R.layout.adapter_simple_image, null);
        ImageView imageView = (ImageView) ViewFinder.findView(inflate, R.id.iv);
        // If mDatas is empty, the inflated view is returned with no image set. If imgUrl is empty,
        // the grey placeholder is shown instead.
        if (mDatas.size() != 0) {
            String imgUrl = mDatas.get(position).imgUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                // The cast throws ClassCastException if the banner was created with a Context that
                // is not an Activity.
                com.belvenix.util.ImageLoader.displayImage((Activity) contextRef.get(), imgUrl, imageView);
            } else {
                imageView.setImageDrawable(placeholderDrawable);
            }
        }
        return inflate;
    }

    @Override
    protected void onDetachedFromWindow() {
        // pauseScroll() runs before the superclass detach.
        pauseScroll();
        super.onDetachedFromWindow();
    }
}
