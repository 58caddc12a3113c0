/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi), not served: the answer of a
 * search the callers never make; the listener interface names it.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
