/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode), not served: a geocoding
 * service, answered from the stand-in's places. A point within 5 km of one gets that place's
 * address and area, and the places within 2 km, nearest first; a point farther from all of them
 * is not found.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final double ADDRESS_RADIUS = 5000;
    private static final double POI_RADIUS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The answer comes to the listener on the main thread; false once destroyed. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        final ReverseGeoCodeResult result = lookUp(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null, null, null);
        }
        List<StandInPlaces.Place> sorted = StandInPlaces.byDistance(option.location, StandInPlaces.PLACES);
        StandInPlaces.Place nearest = sorted.get(0);
        if (StandInPlaces.distance(option.location, nearest.location) > ADDRESS_RADIUS) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.location, null, null);
        }
        ReverseGeoCodeResult.AddressComponent area = new ReverseGeoCodeResult.AddressComponent();
        area.province = nearest.province;
        area.city = nearest.city;
        area.district = nearest.district;
        List<PoiInfo> pois = new ArrayList<>();
        for (StandInPlaces.Place place : sorted) {
            if (StandInPlaces.distance(option.location, place.location) <= POI_RADIUS) {
                pois.add(new PoiInfo(place));
            }
        }
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, nearest.address, option.location, area, pois);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
