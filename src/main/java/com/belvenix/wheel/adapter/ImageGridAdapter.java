/*
 * Shows a grid of ImageItem thumbnails where a tap toggles that item's isSelected flag and its
 * check mark. All cells share one running selectedCount. It starts from the items already selected
 * when the adapter is built, is checked against MAX_SELECT, and is reported to the listener after
 * each change.
 */
package com.belvenix.wheel.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvenix.android.R;
import com.belvenix.response.ImageItem;
import com.belvenix.util.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 相册里的图片网格：点图片选中或取消，已选张数告诉 SelectListener；选满 MAX_SELECT 张再选时
 * 给 handler 发 MSG_MAX_SELECTED。
 */
public class ImageGridAdapter extends BaseAdapter {

    /** 一次最多选几张（发帖最多九张图） */
    public static final int MAX_SELECT = 9;
    /**
     * The value handler receives in msg.what when a tap would go past the limit.
     */
    public static final int MSG_MAX_SELECTED = 0;

    public interface SelectListener {
        void onSelectChanged(int count);
    }

    private final Activity activity;
    private final List<ImageItem> images;
    private final Handler handler;
    private SelectListener selectListener;
    /**
     * Kept in step with the isSelected flags only through taps in this adapter.
     */
    private int selectedCount;

    public ImageGridAdapter(Activity activity, List<ImageItem> images, Handler handler) {
        this.activity = activity;
        this.images = images;
        this.handler = handler;
        if (images != null) {
            for (ImageItem item : images) {
                if (item.isSelected) selectedCount++;
            }
        }
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
        }
        final ImageItem item = images.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.image_grid_image);
        final View mark = convertView.findViewById(R.id.image_grid_selected);
        // The thumbnail path is preferred; the full image path is used when it is null.
        String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
        ImageLoader.displayFile(activity, new File(path), image);
        mark.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled cell acts on its current item and
        // mark.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selecting is capped. With nine chosen, tapping a new image sends the
                // message and changes nothing, while tapping a chosen one drops the count to
                // eight.
                if (!item.isSelected && selectedCount >= MAX_SELECT) {
                    handler.sendEmptyMessage(MSG_MAX_SELECTED);
                    return;
                }
                item.isSelected = !item.isSelected;
                selectedCount += item.isSelected ? 1 : -1;
                mark.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
                if (selectListener != null) {
                    selectListener.onSelectChanged(selectedCount);
                }
            }
        });
        return convertView;
    }
}
