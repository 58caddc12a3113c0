package com.briterel.dakahao.extra.bean.card;

/**
 * One promotion record: who it reached, when, and what it cost. info 1 marks a view.
 */
public class BeanSpread {

    private String uname;
    private String tupload;
    private String time;
    private Integer info;
    private String charge;

    public String getUname() {
        return uname;
    }

    public String getTupload() {
        return tupload;
    }

    public String getTime() {
        return time;
    }

    public Integer getInfo() {
        return info;
    }

    public String getCharge() {
        return charge;
    }
}
