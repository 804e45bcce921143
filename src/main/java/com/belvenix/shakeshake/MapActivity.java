/*
 * Places one draggable marker on a Baidu map, using the "y" string extra as latitude and the "x"
 * extra as longitude; "addr" is read into address. onCreate initialises the SDK before
 * setContentView, sets zoom level 14, and then calls addMarker to place the marker and centre the
 * map on it. Marker clicks go to MarkerClickListener and drags to MarkerDragListener. onPause,
 * onResume and onDestroy forward to MapView, and the marker icon is recycled last.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.taiyuan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 
 * 在地图上标出传入的地址
 *
 */
public class MapActivity extends SwipeBackActivity implements OnClickListener{

	Button backButton ;
	TextView titleView;

	private MapView mapView;
	BaiduMap baiduMap;

				String latitude;
				String longitude;
				String address;
	

	Marker marker;
	InfoWindow infoWindow;
	/**
	 * The one icon used for every marker that addMarker creates. It is recycled in onDestroy and
	 * must not be used after that.
	 */
	BitmapDescriptor markerIcon =  BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在使用SDK各组件之前初始化context信息，传入ApplicationContext 
		//注意该方法要再setContentView方法之前实现 
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_overlay);
		Intent it = getIntent();
		address = it.getStringExtra("addr");
		longitude = it.getStringExtra("x");
		latitude = it.getStringExtra("y");
		//title
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_map);

		mapView = (MapView)findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.zoomTo(14);
		// Zoom is set before addMarker runs, so the later centring step moves the map to the
		// marker at level 14.
		baiduMap.setMapStatus(mapStatusUpdate);
		
				addMarker();

		// Set after the marker exists. It replaces any earlier marker-click listener on this map.
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}


	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if(id == R.id.buttonleft){
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
		NBSEventTraceEngine.onClickEventExit();
	}

	public void addMarker(){
		// add marker overlay
		LatLng ll = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
		MarkerOptions options = new MarkerOptions().position(ll).icon(markerIcon)
				.zIndex(9).draggable(true);
		marker = (Marker) (baiduMap.addOverlay(options));
		//地图中心移到标记处
		MapStatusUpdate centerUpdate = MapStatusUpdateFactory.newLatLng(ll);
		baiduMap.setMapStatus(centerUpdate);
		//拖拽事件 
		baiduMap.setOnMarkerDragListener(new MarkerDragListener(this));

	}


	/**
	 * Removes every overlay on the map, including the marker. The View argument is not read.
	 */
	public void clearOverlay(View view) {
		baiduMap.clear();
	}


	public void resetOverlay(View view) {
		// Passing null works because clearOverlay ignores its argument. The marker is re-added
		// from the same latitude and longitude strings, so it goes back to its starting position
		// after a drag.
		clearOverlay(null);
		addMarker();
	}
	@Override
	protected void onPause() {
		// MapView is paused before the activity's own pause and resumed before the activity's own
		// resume.
		mapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
		// Recycled after the map is destroyed, so no overlay can still be drawing with this
		// bitmap.
		markerIcon.recycle();
	}
}
