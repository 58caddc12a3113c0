/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served: describes a Marker.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private Point fixedScreenPosition;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The stand-in's map is flat, so it is drawn the same either way. */
    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    /** The marker stays at this screen point while the map moves. */
    public MarkerOptions fixedScreenPosition(Point point) {
        this.fixedScreenPosition = point;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(position, icon, fixedScreenPosition);
    }
}
