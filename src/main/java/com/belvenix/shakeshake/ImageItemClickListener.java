/*
 * Sends a grid cell tap to the cell's image view by finding R.id.image_grid_image in the tapped
 * row and calling performClick on it, so a cell tap runs the same click listener as an image tap.
 * The NBSEventTraceEngine item-click enter and exit calls bracket the work.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

import com.belvenix.taiyuan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点格子（或遥控器确定键）和点图片一样：选中或取消这张图。
 */
@NBSInstrumented
final class ImageItemClickListener implements AdapterView.OnItemClickListener {

    private final ImageGridActivity activity;

    ImageItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        View image = view.findViewById(R.id.image_grid_image);
        // A row without that view is ignored instead of throwing.
        if (image != null) {
            image.performClick();
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
