/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi), not served: a POI search
 * service, answered from the stand-in's places: those of the city (either name holding the other,
 * so 北京 finds 北京市) whose name or address holds the keyword, ten a page.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** The answer comes to the listener on the main thread; false once destroyed. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed) {
            return false;
        }
        final PoiResult result = search(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static PoiResult search(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        for (StandInPlaces.Place place : StandInPlaces.PLACES) {
            boolean inCity = option.city != null && (place.city.contains(option.city) || option.city.contains(place.city));
            if (inCity && !keyword.isEmpty() && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(new PoiInfo(place));
            }
        }
        if (found.isEmpty()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, 0, null);
        }
        int totalPages = (found.size() + PAGE_CAPACITY - 1) / PAGE_CAPACITY;
        int from = Math.min(option.pageNum * PAGE_CAPACITY, found.size());
        int to = Math.min(from + PAGE_CAPACITY, found.size());
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, totalPages, new ArrayList<>(found.subList(from, to)));
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
