/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi), not served: one page of a POI
 * search.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final int totalPageNum;
    private final List<PoiInfo> allPoi;

    PoiResult(ERRORNO error, int totalPageNum, List<PoiInfo> allPoi) {
        super(error);
        this.totalPageNum = totalPageNum;
        this.allPoi = allPoi;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    /** This page's points; null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
