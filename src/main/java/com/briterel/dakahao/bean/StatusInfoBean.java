package com.briterel.dakahao.bean;

/**
 * Reply of the plain actions (like, follow, collect, upload ...). Every field is text: code is
 * compared as a string ("0" on success), and data carries the server's message or a path.
 */
public class StatusInfoBean {

    private String code;
    private String msg;
    private String error;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }

    public String getData() {
        return data;
    }
}
