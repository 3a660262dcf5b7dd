/*
 * Wraps a single Baidu LocationClient, created from the application context with GPS on and bd09ll
 * coordinates. Callers register their BDLocationListener and then call start; locations go to
 * every registered listener until stop is called.
 */
package com.cyrador.merchant.im;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient for the whole app (MyApplication.locationService): listeners get the
 * device's location once it is started; coordinates are in bd09ll, the map's system.
 */
public class LocationService {
    private final LocationClient client;
    private final Object objLock = new Object();

    public LocationService(Context context) {
        synchronized (objLock) {
            // The application context is used so the client does not hold on to the activity that
            // created the service.
            client = new LocationClient(context.getApplicationContext());
            client.setLocOption(getDefaultLocationClientOption());
        }
    }

    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        return option;
    }

    public boolean registerListener(BDLocationListener listener) {
        // A null listener is refused with false instead of being passed on to the client.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void start() {
        synchronized (objLock) {
            client.start();
        }
    }

    public void stop() {
        synchronized (objLock) {
            client.stop();
        }
    }
}
