/*
 * Pages an array of image URLs as PhotoViews, each showing a shared placeholder until ImageLoader
 * fills it using the fragment. Each page view is its own key and is removed from the container
 * when the pager destroys it.
 */
package com.belvenix.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belvenix.android.R;
import com.belvenix.util.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private Fragment fragment;
    private String[] urls;
    private Drawable placeholder;

    public PhotoPagerAdapter(Fragment fragment, String[] urls) {
        this.fragment = fragment;
        this.urls = urls;
        // Loaded once here; Fragment.getResources needs the fragment attached, so the adapter must
        // be built after attachment.
        placeholder = this.fragment.getResources().getDrawable(R.drawable.icon_place_holder);
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches the PhotoView that createPhotoView returns.
        container.removeView((PhotoView) object);
    }

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The same placeholder Drawable instance is set on every page before its image loads.
        photoView.setImageDrawable(placeholder);
        ImageLoader.displayFragmentImage(fragment, urls[position], photoView);
        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return photoView;
    }

}
