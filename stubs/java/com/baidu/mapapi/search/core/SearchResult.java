/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core), not served: whether a search
 * found anything.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
