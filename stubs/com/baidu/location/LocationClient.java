// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (a device: no
// positioning here): start() reports one fix to the registered listeners, asynchronously on the
// main looper, at the position that the system property "merchant.location" gives as
// "lat,lng[,city]" (bd09ll degrees). Without it the fix is the first sample place of
// stubs/baidu-places.json (Haikou, 20.037424,110.330462). stop() drops a fix not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "merchant.location";

    private static final double DEFAULT_LAT = 20.037424;
    private static final double DEFAULT_LNG = 110.330462;
    private static final String DEFAULT_CITY = "海口市";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The option is stored but never read here; in the SDK it sets the scan span and the
     * coordinate type of the fixes.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Only one fix is posted per call, even where the SDK would keep locating at the option's scan
     * span; a malformed property throws from here rather than from the listener.
     */
    public void start() {
        started = true;
        final BDLocation fix = currentFix();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static BDLocation currentFix() {
        double lat = DEFAULT_LAT;
        double lng = DEFAULT_LNG;
        String city = DEFAULT_CITY;
        if (!PlaceBook.places().isEmpty()) {
            PlaceBook.Place first = PlaceBook.places().get(0);
            lat = first.lat;
            lng = first.lng;
            city = first.city;
        }
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null && !setting.trim().isEmpty()) {
            String[] parts = setting.split(",");
            try {
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
                // With no third part the city is null, so "20.0,110.3" gives a fix without a city.
                city = parts.length > 2 ? parts[2].trim() : null;
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(LOCATION_PROPERTY + " must be \"lat,lng[,city]\": " + setting, e);
            }
        }
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setCity(city);
        fix.setRadius(30f);
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        return fix;
    }
}
