// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCoder (a server: not
// reachable): answers geocode (address in a city -> position) and reverse geocode (position ->
// address and nearby POIs) from the sample places of PlaceBook (stubs/baidu-places.json). Results
// reach the listener asynchronously on the main looper, as from the SDK. destroy() refuses new
// requests but lets a request already made deliver its result.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {

    /** A position farther than this from every known place or city centre has no address. */
    private static final double MAX_ADDRESS_DISTANCE = 50000;
    /** Nearby POIs of a reverse geocode lie within this many metres. */
    private static final double POI_RADIUS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final OnGetGeoCoderResultListener target = listener;
        // Unlike the SDK, which gets its answer from a server later, the result is worked out here
        // at call time; only its delivery is posted.
        final GeoCodeResult result = new GeoCodeResult(locate(option.city, option.address));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final OnGetGeoCoderResultListener target = listener;
        final ReverseGeoCodeResult result = describe(option);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    /** An exact place name first, then a city name, then a place whose name or address holds the text. */
    private static LatLng locate(String city, String address) {
        String text = address != null && !address.trim().isEmpty() ? address.trim() : (city == null ? "" : city.trim());
        if (text.isEmpty()) {
            return null;
        }
        for (PlaceBook.Place place : PlaceBook.places()) {
            if (inCity(place, city) && text.equals(place.name)) {
                return place.location();
            }
        }
        PlaceBook.City known = PlaceBook.findCity(text);
        if (known != null) {
            return known.location();
        }
        for (PlaceBook.Place place : PlaceBook.places()) {
            if (inCity(place, city) && (place.name.contains(text) || place.fullAddress().contains(text))) {
                return place.location();
            }
        }
        return null;
    }

    private static boolean inCity(PlaceBook.Place place, String city) {
        return city == null || city.trim().isEmpty() || PlaceBook.sameCity(place.city, city);
    }

    private static ReverseGeoCodeResult describe(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        PlaceBook.Place nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        List<PlaceBook.Place> around = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.places()) {
            double d = PlaceBook.distance(point, place.location());
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = place;
            }
            if (d <= POI_RADIUS) {
                around.add(place);
            }
        }
        ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
        String address;
        if (nearest != null && nearestDistance <= MAX_ADDRESS_DISTANCE) {
            parts.province = nearest.province;
            parts.city = nearest.city;
            parts.district = nearest.district;
            parts.street = nearest.street;
            address = nearest.fullAddress();
        } else {
            PlaceBook.City city = nearestCity(point);
            if (city == null) {
                return new ReverseGeoCodeResult(null, null, null);
            }
            parts.province = city.province;
            parts.city = city.name;
            parts.district = "";
            parts.street = "";
            address = city.province + city.name;
        }
        Collections.sort(around, new Comparator<PlaceBook.Place>() {
            @Override
            public int compare(PlaceBook.Place a, PlaceBook.Place b) {
                return Double.compare(PlaceBook.distance(point, a.location()), PlaceBook.distance(point, b.location()));
            }
        });
        List<PoiInfo> pois = new ArrayList<>();
        int from = option.pageNum * option.pageSize;
        for (int i = from; i < around.size() && i < from + option.pageSize; i++) {
            pois.add(around.get(i).toPoiInfo());
        }
        return new ReverseGeoCodeResult(address, parts, pois);
    }

    private static PlaceBook.City nearestCity(LatLng point) {
        PlaceBook.City best = null;
        double bestDistance = MAX_ADDRESS_DISTANCE;
        for (PlaceBook.City city : PlaceBook.cities()) {
            double d = PlaceBook.distance(point, city.location());
            if (d <= bestDistance) {
                bestDistance = d;
                best = city;
            }
        }
        return best;
    }
}
