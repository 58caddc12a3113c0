package com.briterel.dakahao.extra.event;

/**
 * Posted when a post (by id) was unliked; the feeds take one from its like count.
 */
public class EventMainUnLikeLikeCount {

    private int id;

    public EventMainUnLikeLikeCount(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
