// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change to a map's
// status, made by MapStatusUpdateFactory; parts left unset keep the map's current value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? zoom : current.zoom;
        return new MapStatus(newTarget, newZoom);
    }
}
