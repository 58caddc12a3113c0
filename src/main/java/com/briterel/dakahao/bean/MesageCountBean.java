/*
 * Wraps the unread counters in a DataBean with two int fields, system_comment and system_inform;
 * either reads 0 when the reply omits it.
 */
package com.briterel.dakahao.bean;

/**
 * Unread message counters.
 */
public class MesageCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int system_comment;
        private int system_inform;

        public int getSystem_comment() {
            return system_comment;
        }

        public int getSystem_inform() {
            return system_inform;
        }
    }
}
