/*
 * Singleton that groups the device's media-store images into albums. init must run before the
 * first getImageBuckets, because loading queries through the stored context. The result is cached
 * in buckets and reloaded only when asked, and the synchronized getter stops two callers from
 * loading at once.
 */
package com.belvenix.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belvenix.response.ImageBucket;
import com.belvenix.response.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库按相册（bucket）读出本机图片。
 */
public class ImageBucketManager {

    private static final ImageBucketManager instance = new ImageBucketManager();

    private Context context;
    private List<ImageBucket> buckets;

    public static ImageBucketManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton holds no screen.
        this.context = context.getApplicationContext();
    }

    /**
     * refresh 为 false 时用上次读到的结果。
     */
    public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
        if (buckets == null || refresh) {
            buckets = loadBuckets();
        }
        return buckets;
    }

    private List<ImageBucket> loadBuckets() {
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted newest-modified first. With the LinkedHashMap, albums come out in order of their
        // newest image, and each album's list stays newest first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(2);
                    // Rows are grouped by BUCKET_ID, not name, so two albums with the same display
                    // name stay separate.
                    ImageBucket bucket = map.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = cursor.getString(3);
                        bucket.imageList = new ArrayList<>();
                        map.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(0);
                    item.imagePath = cursor.getString(1);
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        // A fresh list of the map's albums; empty when the query gives no cursor or no rows.
        return new ArrayList<>(map.values());
    }
}
