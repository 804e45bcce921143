// Stand-in for the Baidu map SDK: keeps the zoom and centre, the markers and the shown info window, and hands them to its MapView to show; no tiles are drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView mapView;
    float zoom = 12;
    LatLng center = new LatLng(0, 0);
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        // Zoom is taken as given, without the range limit the real map applies.
        if (update.zoom != null) zoom = update.zoom;
        if (update.target != null) center = update.target;
        mapView.showOverlays();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        mapView.showOverlays();
        return overlay;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        mapView.showOverlays();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        mapView.showOverlays();
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        mapView.showOverlays();
    }
}
