/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served: turns points of the map into
 * points of the view. The stand-in's map is flat: 256 * 2^zoom pixels for 360 degrees, either way,
 * around the centre of the view.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng point) {
        double scale = pixelsPerDegree(status.zoom);
        return new Point((int) Math.round(width / 2.0 + (point.longitude - status.target.longitude) * scale),
                (int) Math.round(height / 2.0 - (point.latitude - status.target.latitude) * scale));
    }
}
