package com.briterel.dakahao.extra.event;

/**
 * Posted when a comment was made on the post with this id.
 */
public class EventPL {

    private int infoId;

    public EventPL(int infoId) {
        this.infoId = infoId;
    }
}
