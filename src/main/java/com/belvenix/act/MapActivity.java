/*
 * Shows one location on a Baidu map. initViews reads the address and coordinates from the intent
 * extras "addr", "x" and "y", zooms to level 14, places a marker there and centers the map on it.
 * Tapping that marker pops up an info window with the address, and tapping the window hides it.
 * The MapView receives the activity's resume, pause and destroy calls, and the marker bitmap is
 * released on destroy.
 */
package com.belvenix.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import butterknife.Bind;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseActivity;
import com.belvenix.widget.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class MapActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.map_view)
    MapView mMapView;
    @Bind(R.id.titlebar)
    TitleBar titlebar;

    /**
     * Map controller taken from mMapView in initViews; every later map call relies on that having
     * run.
     */
    private BaiduMap baiduMap;

    /**
     * The single marker added by addMarker; the click listener compares against it to decide
     * whether to show the address.
     */
    private Marker marker;

    /**
     * One bitmap descriptor created with the activity and recycled in onDestroy.
     */
    private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    private String addressText;
    private String longitudeText;
    private String latitudeText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titlebar.setTitle("地图");
        Intent intent = getIntent();
        // "x" holds the longitude and "y" the latitude as decimal strings, parsed later in
        // addMarker.
        addressText = intent.getStringExtra("addr");
        longitudeText = intent.getStringExtra("x");
        latitudeText = intent.getStringExtra("y");
        baiduMap = mMapView.getMap();
        // Zoom is set first and addMarker then centers the map, so the marker opens at zoom 14 in
        // the middle of the view.
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(14.0f);
        baiduMap.setMapStatus(zoomUpdate);
        addMarker();
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Button button = new Button(MyApplication.getInstance());
                button.setTextColor(Color.BLACK);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                button.setBackgroundResource(R.drawable.popup);
                // The listener's parameter shadows the field, so the stored marker is reached
                // through MapActivity.this; taps on any other marker show nothing.
                if (marker == MapActivity.this.marker) {
                    button.setText(addressText);
                    OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            baiduMap.hideInfoWindow();
                        }
                    };
                    LatLng ll = marker.getPosition();
                    // The button is rendered into a bitmap and placed -50 on the y axis from the
                    // marker position, so taps land on the window's listener, not on the button.
                    InfoWindow window = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -50, listener);

                    baiduMap.showInfoWindow(window);
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
    }


    /**
     * 添加图层
     */
    public void addMarker() {
        // LatLng takes latitude first, so "y" comes before "x": x = 116.4 and y = 39.9 give
        // LatLng(39.9, 116.4). A missing extra makes parseDouble throw NullPointerException, and a
        // non-numeric one throws NumberFormatException.
        LatLng ll = new LatLng(Double.parseDouble(latitudeText),
                Double.parseDouble(longitudeText));
        OverlayOptions opt = new MarkerOptions().position(ll).icon(markerIcon)
                .zIndex(9).draggable(true);
        marker = (Marker) baiduMap.addOverlay(opt);
        MapStatusUpdate centerUpdate = MapStatusUpdateFactory.newLatLng(ll);
        baiduMap.setMapStatus(centerUpdate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mMapView != null) {
            // The map view is destroyed only if binding set it; the icon bitmap is recycled
            // afterwards and must not be used once the activity is gone.
            mMapView.onDestroy();
        }
        markerIcon.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is given the activity's resume and pause so it follows the activity
        // lifecycle.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
