package com.briterel.dakahao.event;

/**
 * Posted when the user follows (type 1) or unfollows (type 2) someone; the user centre adjusts its follow count.
 */
public class UserCollectEvent {

    private int type;

    public UserCollectEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
