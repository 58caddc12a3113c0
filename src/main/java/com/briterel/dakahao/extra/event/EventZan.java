package com.briterel.dakahao.extra.event;

/**
 * A comment was liked: the post it belongs to and the comment.
 */
public class EventZan {

    private int dataId;
    private int id;

    public EventZan(int dataId, int id) {
        this.dataId = dataId;
        this.id = id;
    }

}
