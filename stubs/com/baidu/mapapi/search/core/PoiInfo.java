// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.PoiInfo: one place in a search
// result, its name, address and position.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;

    public PoiInfo() {
    }
}
