package com.briterel.dakahao.extra.bean.card;

/**
 * Reply of the card and invite calls: a numeric code (0 on success, may be absent) and the data
 * of type T.
 */
public class Result<T> {

    private Integer code;
    private T data;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
