package com.briterel.dakahao.extra.event;

/**
 * Posted when a post (by id) got a new comment; the feeds add one to its comment count.
 */
public class EventMainPLCount {

    private int id;

    public EventMainPLCount(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
