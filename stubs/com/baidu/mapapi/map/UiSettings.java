// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings: which gestures the map takes.
// The stand-in map only pans (drag) and zooms (its buttons), so the tilt and rotate switches are
// kept but change nothing.
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean overlookingGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
