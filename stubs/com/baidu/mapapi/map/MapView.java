// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (a renderer: not rebuilt): a plain
// FrameLayout, usable from layout XML, whose BaiduMap keeps the map status, overlays and
// my-location data. It draws no tiles: a plain background with the polygon overlays and the
// my-location dot projected around the centre (Web Mercator), pans on drag and zooms with its
// +/- buttons. Children as in the SDK: 0 the map surface, 1 the logo, 2 the zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Surface surface;
    private final LinearLayout zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        float density = getResources().getDisplayMetrics().density;

        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextSize(10);
        logo.setTextColor(Color.GRAY);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        logoParams.setMargins((int) (8 * density), 0, 0, (int) (8 * density));
        addView(logo, logoParams);

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1f));
        zoomControls.addView(zoomButton(context, "-", -1f));
        LayoutParams zoomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        zoomParams.setMargins(0, 0, (int) (8 * density), (int) (8 * density));
        addView(zoomControls, zoomParams);
    }

    private TextView zoomButton(Context context, String label, final float step) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStatus s = map.getMapStatus();
                map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(s.target, s.zoom + step));
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Only redraws the surface; the SDK's MapView resumes its map rendering here.
     */
    public void onResume() {
        surface.invalidate();
    }

    /**
     * Empty in this stub; the SDK's MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.release();
    }

    void invalidateMap() {
        surface.invalidate();
    }

    // ---- Web Mercator projection; world size in pixels at the map's zoom ----

    private double worldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, map.getMapStatus().zoom);
    }

    private static double mercX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double lngOf(double x) {
        return x * 360.0 - 180.0;
    }

    private static double latOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** Where {@code p} falls on the surface, as {x, y} pixels. */
    private float[] toScreen(LatLng p, LatLng centre, double world) {
        float x = (float) ((mercX(p.longitude) - mercX(centre.longitude)) * world + surface.getWidth() / 2.0);
        float y = (float) ((mercY(p.latitude) - mercY(centre.latitude)) * world + surface.getHeight() / 2.0);
        return new float[]{x, y};
    }

    /** The centre after the map content moves by (dx, dy) pixels under the finger. */
    private LatLng shifted(LatLng centre, float dx, float dy) {
        double world = worldSize();
        double x = mercX(centre.longitude) - dx / world;
        double y = mercY(centre.latitude) - dy / world;
        return new LatLng(latOf(y), lngOf(x));
    }

    private class Surface extends View {
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX;
        private float lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            fill.setStyle(Paint.Style.FILL);
            line.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFF3F1EC);
            LatLng centre = map.getMapStatus().target;
            if (centre == null) {
                return;
            }
            double world = worldSize();
            for (Overlay overlay : map.overlays()) {
                if (!(overlay.options instanceof PolygonOptions)) {
                    continue;
                }
                PolygonOptions polygon = (PolygonOptions) overlay.options;
                Path path = new Path();
                for (int i = 0; i < polygon.points.size(); i++) {
                    float[] xy = toScreen(polygon.points.get(i), centre, world);
                    if (i == 0) {
                        path.moveTo(xy[0], xy[1]);
                    } else {
                        path.lineTo(xy[0], xy[1]);
                    }
                }
                path.close();
                fill.setColor(polygon.fillColor);
                canvas.drawPath(path, fill);
                if (polygon.stroke != null) {
                    line.setColor(polygon.stroke.color);
                    line.setStrokeWidth(polygon.stroke.strokeWidth);
                    canvas.drawPath(path, line);
                }
            }
            MyLocationData me = map.shownLocation();
            if (me != null) {
                float[] xy = toScreen(new LatLng(me.latitude, me.longitude), centre, world);
                float density = getResources().getDisplayMetrics().density;
                fill.setColor(0x332F80ED);
                canvas.drawCircle(xy[0], xy[1], 20 * density, fill);
                fill.setColor(0xFF2F80ED);
                canvas.drawCircle(xy[0], xy[1], 6 * density, fill);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            map.dispatchTouch(event);
            LatLng centre = map.getMapStatus().target;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (centre != null) {
                        float dx = event.getX() - lastX;
                        float dy = event.getY() - lastY;
                        lastX = event.getX();
                        lastY = event.getY();
                        map.dragTo(shifted(centre, dx, dy), !dragging, false);
                        dragging = true;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && centre != null) {
                        map.dragTo(centre, false, true);
                    }
                    dragging = false;
                    return true;
                default:
                    return true;
            }
        }
    }
}
