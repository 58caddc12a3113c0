/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served: which gestures move the map.
 * The stand-in's map has one, a drag.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    boolean scrollGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
