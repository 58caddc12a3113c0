package com.briterel.dakahao.extra.event;

/**
 * Posted when a reply was made under the first-level comment with this id; the detail screens add one to its reply count.
 */
public class EventSecondPL {

    private int cId;

    public EventSecondPL(int cId) {
        this.cId = cId;
    }

    public int getcId() {
        return cId;
    }
}
