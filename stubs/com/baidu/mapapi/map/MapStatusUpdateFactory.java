// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory: makes the
// MapStatusUpdate values that BaiduMap.setMapStatus/animateMapStatus apply.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Only two factory methods here; the SDK's factory also offers newLatLng, zoomTo and others.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom);
    }
}
