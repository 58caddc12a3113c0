/*
 * Holds one page of system notices as DataBean entries of an int id, content and a time kept as
 * text; the time is not parsed into a date here.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of system notices.
 */
public class SystemMessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String content;
        private String time;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
