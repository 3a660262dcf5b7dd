// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiDetailResult: the result of
// a POI detail query (never made by this stand-in's PoiSearch); listeners name the type.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    PoiDetailResult() {
    }
}
