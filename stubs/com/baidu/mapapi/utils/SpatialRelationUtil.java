// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.SpatialRelationUtil: a real
// point-in-polygon test (even-odd ray casting on latitude/longitude, points on an edge count as
// inside).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    private static final double EPS = 1e-12;

    private SpatialRelationUtil() {
    }

    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
        if (polygon == null || point == null || polygon.size() < 3) {
            return false;
        }
        double x = point.longitude;
        double y = point.latitude;
        boolean inside = false;
        int n = polygon.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if (a == null || b == null) {
                return false;
            }
            double xi = a.longitude, yi = a.latitude, xj = b.longitude, yj = b.latitude;
            if (onSegment(x, y, xi, yi, xj, yj)) {
                return true;
            }
            if ((yi > y) != (yj > y)) {
                double crossX = xi + (y - yi) * (xj - xi) / (yj - yi);
                if (x < crossX) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    private static boolean onSegment(double x, double y, double x1, double y1, double x2, double y2) {
        double cross = (x - x1) * (y2 - y1) - (y - y1) * (x2 - x1);
        if (Math.abs(cross) > EPS) {
            return false;
        }
        return x >= Math.min(x1, x2) - EPS && x <= Math.max(x1, x2) + EPS
                && y >= Math.min(y1, y2) - EPS && y <= Math.max(y1, y2) + EPS;
    }
}
