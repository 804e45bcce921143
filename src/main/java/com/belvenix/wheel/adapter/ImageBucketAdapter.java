/*
 * Feeds a list of ImageBucket objects to a list view, one row per bucket, reusing recycled rows.
 * Each row shows the bucket name, its count field, and a cover taken from the first image. The
 * cover uses that image's thumbnail path and falls back to the full image path.
 */
package com.belvenix.wheel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.response.ImageBucket;
import com.belvenix.util.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 相册列表：每个相册显示第一张图、名称和张数。
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ImageBucket> buckets;

    public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
        this.activity = activity;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
        }
        ImageBucket bucket = buckets.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.image_bucket_cover);
        ((TextView) convertView.findViewById(R.id.image_bucket_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.image_bucket_count)).setText(String.valueOf(bucket.count));
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            String path = bucket.imageList.get(0).thumbnailPath != null
                    ? bucket.imageList.get(0).thumbnailPath : bucket.imageList.get(0).imagePath;
            ImageLoader.displayFile(activity, new File(path), cover);
        } else {
            // Clearing the cover keeps a recycled row from showing the previous bucket's image.
            cover.setImageDrawable(null);
        }
        return convertView;
    }
}
