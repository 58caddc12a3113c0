/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served: the map renderer is not
 * rebuilt. This plain View draws its BaiduMap's markers and the device's position on a plain
 * background around the map's centre, and a drag moves the centre while scroll gestures are on.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the SDK's MapView, which loads and renders map tiles, this View reports the map as loaded
 * one post after its first layout with a non-zero size. It draws only Marker overlays and the
 * location dot over its background colour. It pans by turning each move's pixel offset into
 * degrees at the flat scale. Every touch first reaches the map's touch listener and is consumed,
 * even when scroll gestures are off.
 */
public class MapView extends View {
    private static final double METRES_PER_DEGREE = 111320;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loadPosted;
    private boolean loaded;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public BaiduMap getMap() {
        return map;
    }

    boolean isLoaded() {
        return loaded;
    }

    /** Nothing is drawn in the background, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is drawn in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loadPosted && right > left && bottom > top) {
            loadPosted = true;
            post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    map.onLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            Point point = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            float radius = (float) (data.accuracy / METRES_PER_DEGREE * Projection.pixelsPerDegree(map.getMapStatus().zoom));
            if (map.myLocationConfiguration != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(map.myLocationConfiguration.accuracyCircleFillColor);
                canvas.drawCircle(point.x, point.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(map.myLocationConfiguration.accuracyCircleStrokeColor);
                canvas.drawCircle(point.x, point.y, radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(point.x, point.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay, projection);
            }
        }
    }

    /** The icon stands on its point; a marker with no icon is a red dot. */
    private void drawMarker(Canvas canvas, Marker marker, Projection projection) {
        Point point = marker.fixedScreenPosition != null ? marker.fixedScreenPosition
                : marker.position != null ? projection.toScreenLocation(marker.position) : null;
        if (point == null) {
            return;
        }
        Drawable icon = marker.icon != null ? marker.icon.getDrawable(getContext()) : null;
        if (icon != null) {
            int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
            int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
            icon.setBounds(point.x - width / 2, point.y - height, point.x + width / 2, point.y);
            icon.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(point.x, point.y, 10 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.onMapTouchListener != null) {
            map.onMapTouchListener.onTouch(event);
        }
        if (!map.uiSettings.scrollGesturesEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    map.startChange();
                }
                MapStatus status = map.getMapStatus();
                double scale = Projection.pixelsPerDegree(status.zoom);
                LatLng target = new LatLng(status.target.latitude + (event.getY() - lastY) / scale,
                        status.target.longitude - (event.getX() - lastX) / scale);
                lastX = event.getX();
                lastY = event.getY();
                map.moveTo(new MapStatus(target, status.zoom));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.finishChange();
                }
                break;
        }
        return true;
    }
}
