package com.briterel.dakahao.extra.event;

/**
 * Posted when a post (by id) was liked; the feeds add one to its like count.
 */
public class EventMainLikeCount {

    private int id;

    public EventMainLikeCount(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
