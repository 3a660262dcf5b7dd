// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer: there is no native map engine
// and no key check here, so initialize() has nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // Nothing to load: the map views, search and location stand-ins work without setup.
    }
}
