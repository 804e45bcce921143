// Stand-in for the Baidu map SDK: a marker or info-window image, from a resource (read when first shown) or from a bitmap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {

    private int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    Drawable getDrawable(Context context) {
        if (bitmap != null) return new BitmapDrawable(context.getResources(), bitmap);
        return resId != 0 ? context.getResources().getDrawable(resId, context.getTheme()) : null;
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
        resId = 0;
    }
}
