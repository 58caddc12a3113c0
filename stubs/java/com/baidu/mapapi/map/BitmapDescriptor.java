/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served: an icon for the map, kept as
 * its drawable resource until the map draws it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class BitmapDescriptor {
    private final int resourceId;
    private Drawable drawable;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** null once recycled. */
    Drawable getDrawable(Context context) {
        if (!recycled && drawable == null) {
            drawable = ContextCompat.getDrawable(context, resourceId);
        }
        return recycled ? null : drawable;
    }

    public void recycle() {
        recycled = true;
        drawable = null;
    }
}
