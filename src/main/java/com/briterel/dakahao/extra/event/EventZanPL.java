/*
 * Event object that carries one int zanId, which stays 0 when the no-argument constructor is used.
 */
package com.briterel.dakahao.extra.event;

public class EventZanPL {
    private int zanId;

    public EventZanPL() {}

    public EventZanPL(int zanId) {
        this.zanId = zanId;
    }

    public int getZanId() {
        return zanId;
    }

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }
}
