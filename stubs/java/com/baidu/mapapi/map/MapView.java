// Stand-in for the Baidu map SDK: a plain view that places the map's markers and info window around its centre (no tiles); markers answer clicks and drags.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, while the SDK's MapView.onResume and onPause drive the map's rendering
     * lifecycle and must be called from the host's own lifecycle methods.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** 每像素对应的经纬度跨度（按缩放级别） */
    private double degreesPerPixel() {
        // Latitude and longitude share this one linear scale here, whereas the SDK projects with
        // Mercator, so on-screen spacing away from the equator differs from the real map.
        return 360.0 / (256 * Math.pow(2, map.zoom));
    }

    void showOverlays() {
        removeAllViews();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) addMarkerView((Marker) overlay);
        }
        final InfoWindow window = map.infoWindow;
        if (window != null) {
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(window.bitmap.getDrawable(getContext()));
            view.setTag(window);
            view.setOnClickListener(v -> {
                if (window.listener != null) window.listener.onInfoWindowClick();
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    private void addMarkerView(final Marker marker) {
        ImageView view = new ImageView(getContext());
        if (marker.icon != null) view.setImageDrawable(marker.icon.getDrawable(getContext()));
        view.setTag(marker);
        view.setOnClickListener(v -> {
            if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(marker);
        });
        view.setOnTouchListener(new OnTouchListener() {
            float downX, downY;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!marker.draggable) return false;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) return false;
                        if (!dragging && map.markerDragListener != null) map.markerDragListener.onMarkerDragStart(marker);
                        dragging = true;
                        double dpp = degreesPerPixel();
                        marker.position = new LatLng(marker.position.latitude - dy * dpp, marker.position.longitude + dx * dpp);
                        downX = event.getRawX();
                        downY = event.getRawY();
                        requestLayout();
                        if (map.markerDragListener != null) map.markerDragListener.onMarkerDrag(marker);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) return false;
                        dragging = false;
                        if (map.markerDragListener != null) map.markerDragListener.onMarkerDragEnd(marker);
                        return true;
                    default:
                        return false;
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        double dpp = degreesPerPixel();
        int cx = (right - left) / 2, cy = (bottom - top) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            LatLng pos;
            int yOffset = 0;
            if (tag instanceof Marker) {
                pos = ((Marker) tag).position;
            } else {
                pos = ((InfoWindow) tag).position;
                yOffset = ((InfoWindow) tag).yOffset;
            }
            // 图标底边中点对准坐标点
            int x = cx + (int) Math.round((pos.longitude - map.center.longitude) / dpp);
            int y = cy - (int) Math.round((pos.latitude - map.center.latitude) / dpp) + yOffset;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h, x - w / 2 + w, y);
        }
    }
}
