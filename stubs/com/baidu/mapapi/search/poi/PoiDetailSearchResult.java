// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiDetailSearchResult: the result of
// a POI detail search (never made by this stand-in's PoiSearch); listeners name the type.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {

    PoiDetailSearchResult() {
    }
}
