/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served: an icon at a point of the map,
 * or at a fixed point of the screen.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final Point fixedScreenPosition;

    Marker(LatLng position, BitmapDescriptor icon, Point fixedScreenPosition) {
        this.position = position;
        this.icon = icon;
        this.fixedScreenPosition = fixedScreenPosition;
    }
}
