/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode), not served: the answer of an
 * address lookup (the callers ask for none).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    public GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
