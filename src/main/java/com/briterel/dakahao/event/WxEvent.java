/*
 * Carries one String code, fixed at construction; no setter exists.
 */
package com.briterel.dakahao.event;

public class WxEvent {

    private String code;

    public WxEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
