/*
 * Pages a list of image URLs, creating a zoomable PhotoView for each page that ImageLoader fills
 * using the activity. The pager removes that view from the container when it destroys the page.
 * Each page view is its own key, which isViewFromObject checks by identity.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belvenix.util.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> urls;
    private Activity activity;

    public ImagePagerAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // Reads the list each time, so the caller must notify after changing it.
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    /**
     * Adds the view to the container at full size before returning it, as PagerAdapter expects of
     * instantiateItem.
     */
    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setAdjustViewBounds(true);
        ImageLoader.displayImage(activity, urls.get(position), photoView);
        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
