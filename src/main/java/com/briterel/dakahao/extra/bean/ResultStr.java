package com.briterel.dakahao.extra.bean;

/**
 * Reply that carries only a numeric code (0 done, 2078 balance too low).
 */
public class ResultStr {

    private int code;

    public int getCode() {
        return code;
    }
}
