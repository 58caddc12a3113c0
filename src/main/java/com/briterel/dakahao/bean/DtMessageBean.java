/*
 * One page of comments on the user's posts, each a read-only entry with its author, text and time.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of comments on the user's posts.
 */
public class DtMessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int code per entry; 0 when the reply omits it.
         */
        private int info;
        private String user_name;
        /**
         * A list of strings rather than one string; it may be null or empty, so check before
         * taking the first entry.
         */
        private List<String> user_img;
        private String content;
        private String time;

        public int getInfo() {
            return info;
        }

        public String getUser_name() {
            return user_name;
        }

        public List<String> getUser_img() {
            return user_img;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
