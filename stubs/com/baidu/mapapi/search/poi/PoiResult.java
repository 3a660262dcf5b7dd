// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiResult: one page of a POI
// search and the number of matches in all pages (the page is null with RESULT_NOT_FOUND).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The SDK's PoiResult also reports the current page number and the page count. This stub keeps
 * neither, only the page and the total number of matches.
 */
public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;
    private final int totalPoiNum;

    PoiResult(List<PoiInfo> allPoi, int totalPoiNum) {
        this.allPoi = allPoi;
        this.totalPoiNum = totalPoiNum;
        if (allPoi == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }
}
