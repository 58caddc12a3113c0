/*
 * Stand-in for the Baidu location SDK (com.baidu.location), not served: one fix of the device's
 * position, with its address when one was asked for.
 */
package com.baidu.location;

import com.baidu.mapapi.StandInPlaces;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    /** The fix failed; nothing else is set. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final StandInPlaces.Place place;
    private final boolean withAddress;

    /** place null gives a failed fix. */
    public BDLocation(StandInPlaces.Place place, boolean withAddress) {
        this.locType = place != null ? TypeGpsLocation : TypeServerError;
        this.place = place;
        this.withAddress = withAddress && place != null;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return place != null ? place.location.latitude : 0;
    }

    public double getLongitude() {
        return place != null ? place.location.longitude : 0;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return place != null ? 30f : 0f;
    }

    /** Heading in degrees clockwise from north; the stand-in's device does not move. */
    public float getDirection() {
        return 0f;
    }

    public String getProvince() {
        return withAddress ? place.province : null;
    }

    public String getCity() {
        return withAddress ? place.city : null;
    }

    public String getDistrict() {
        return withAddress ? place.district : null;
    }

    /** The address as one text. */
    public String getAddress() {
        return withAddress ? place.address : null;
    }

    public String getAdCode() {
        return withAddress ? place.adCode : null;
    }
}
