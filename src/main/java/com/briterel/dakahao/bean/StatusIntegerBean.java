package com.briterel.dakahao.bean;

/**
 * Reply of the account actions (verify code, register, password). code is numeric, 0 on success.
 */
public class StatusIntegerBean {

    private int code;
    private String msg;
    private String error;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }
}
