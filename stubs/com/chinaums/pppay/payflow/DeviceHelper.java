// Stand-in for ChinaUMS's com.chinaums.pppay.payflow.DeviceHelper: the kind of device the plugin
// runs on. TYPE_SMART_POS is a UMS POS terminal; this stand-in always runs on a phone.
package com.chinaums.pppay.payflow;

import android.content.Context;

final class DeviceHelper {

    static final int TYPE_PHONE = 1;
    static final int TYPE_SMART_POS = 19;

    private DeviceHelper() {
    }

    static int getDeviceType(Context context) {
        return TYPE_PHONE;
    }
}
