// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay: an overlay added to a BaiduMap;
// remove() takes it off the map (again is harmless).
package com.baidu.mapapi.map;

public class Overlay {

    private BaiduMap map;
    final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
