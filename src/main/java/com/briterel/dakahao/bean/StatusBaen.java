package com.briterel.dakahao.bean;

/**
 * Reply that carries only a numeric code and a message.
 */
public class StatusBaen {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
