// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.SearchResult: the base of the
// search results, with the error code of the request.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * Only two codes here; the SDK's ERRORNO has more, such as NETWORK_ERROR, which this stub
     * never gives.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }
}
