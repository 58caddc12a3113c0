/*
 * Carries one boxed Integer id, fixed at construction and possibly null.
 */
package com.briterel.dakahao.event;

/**
 * 发布大咖号成功之后的Event
 */
public class PubCardSuccessEvent {

    Integer id;

    public PubCardSuccessEvent(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
