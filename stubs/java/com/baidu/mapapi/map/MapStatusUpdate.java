// Stand-in for the Baidu map SDK: a change of the map's zoom level or centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final Float zoom;    // null: 不改缩放
    final LatLng target; // null: 不改中心

    MapStatusUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
