package com.briterel.dakahao.event;

/**
 * Posted when the user collects (type 1) or uncollects (type 2) a post; the user centre adjusts its collection count.
 */
public class InfoCollectEvent {

    private int type;

    public InfoCollectEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
