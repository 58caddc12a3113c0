/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi), not served: a keyword search in
 * one city, one page (of ten) at a time.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** Zero-based. */
    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /** The stand-in's places have one level of detail, whatever is asked. */
    public PoiCitySearchOption scope(int scope) {
        return this;
    }
}
