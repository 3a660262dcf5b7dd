// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch (a server: not
// reachable): answers nearby keyword searches from the sample places of PlaceBook
// (stubs/baidu-places.json). A place matches when its name or address holds the keyword (every
// place for an empty keyword) and it lies within the radius. Results reach the listener
// asynchronously on the main looper, as from the SDK; destroy() refuses new requests.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng centre = option.location;
        String key = option.keyword == null ? "" : option.keyword.trim().toLowerCase();
        List<PlaceBook.Place> matches = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.places()) {
            boolean named = key.isEmpty() || place.name.toLowerCase().contains(key)
                    || place.fullAddress().toLowerCase().contains(key);
            if (named && PlaceBook.distance(centre, place.location()) <= option.radius) {
                matches.add(place);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(matches, new Comparator<PlaceBook.Place>() {
                @Override
                public int compare(PlaceBook.Place a, PlaceBook.Place b) {
                    return Double.compare(PlaceBook.distance(centre, a.location()), PlaceBook.distance(centre, b.location()));
                }
            });
        }
        List<PoiInfo> page = new ArrayList<>();
        for (int i = 0; i < matches.size() && i < option.pageCapacity; i++) {
            page.add(matches.get(i).toPoiInfo());
        }
        final PoiResult result = new PoiResult(page.isEmpty() ? null : page, matches.size());
        final OnGetPoiSearchResultListener target = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
