// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (the map controller; its renderer
// is not rebuilt): keeps the map status, the overlays and the my-location data that the owning
// MapView draws, and reports status changes to the OnMapStatusChangeListener on the main thread,
// as the SDK does after setMapStatus, animateMapStatus and drags.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    // The SDK opens on Beijing at zoom 12 until told otherwise.
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update);
    }

    /** The move is not animated here: the new status holds at once, the listener hears of it later. */
    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update);
    }

    /**
     * The status changes at once, and start, change and finish then reach the listener together in
     * one later main-thread step with the final status, whereas the SDK calls onMapStatusChange
     * repeatedly while an animation runs.
     */
    private void moveTo(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        status = update.applyTo(status);
        view.invalidateMap();
        final MapStatus reported = status;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l != null) {
                    l.onMapStatusChangeStart(reported);
                    l.onMapStatusChange(reported);
                    l.onMapStatusChangeFinish(reported);
                }
            }
        });
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidateMap();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidateMap();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        view.invalidateMap();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidateMap();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    // ---- used by MapView ----

    List<Overlay> overlays() {
        return overlays;
    }

    MyLocationData shownLocation() {
        return myLocationEnabled ? myLocationData : null;
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** A drag step: the centre moves to {@code target}; {@code first} and {@code last} bracket the drag. */
    void dragTo(LatLng target, boolean first, boolean last) {
        status = new MapStatus(target, status.zoom);
        view.invalidateMap();
        OnMapStatusChangeListener l = statusListener;
        if (l == null) {
            return;
        }
        if (first) {
            l.onMapStatusChangeStart(status);
        }
        l.onMapStatusChange(status);
        if (last) {
            l.onMapStatusChangeFinish(status);
        }
    }

    void release() {
        mainHandler.removeCallbacksAndMessages(null);
        overlays.clear();
        statusListener = null;
        touchListener = null;
    }
}
