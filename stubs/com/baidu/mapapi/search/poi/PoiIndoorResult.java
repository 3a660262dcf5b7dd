// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiIndoorResult: the result of
// an indoor POI search (never made by this stand-in's PoiSearch); listeners name the type.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    PoiIndoorResult() {
    }
}
