/*
 * Receives the selected count from ImageGridAdapter and writes it into the activity's
 * confirmButton label; a count of 3 shows 完成(3).
 */
package com.belvenix.shakeshake;

import com.belvenix.wheel.adapter.ImageGridAdapter;

/**
 * 已选张数变了：确定按钮上显示张数。
 */
final class ImageSelectListener implements ImageGridAdapter.SelectListener {

    private final ImageGridActivity activity;

    ImageSelectListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(int count) {
        activity.confirmButton.setText("完成(" + count + ")");
    }
}
