package com.briterel.dakahao.extra.event;

/**
 * Posted with the keyword to search; every search tab reloads for it.
 */
public class EventSearch {

    private String key;

    public EventSearch(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
