/*
 * Holds one page of followers as a message text and DataBean entries of user id, name, tupload and
 * user_info. It has the same shape as MyCollectUserBean but is a separate type.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of the users who follow someone.
 */
public class MyKafenUserBean {

    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int user_id;
        private String uname;
        private String tupload;
        private int user_info;

        public int getUser_id() {
            return user_id;
        }

        public String getUname() {
            return uname;
        }

        public String getTupload() {
            return tupload;
        }

        public int getUser_info() {
            return user_info;
        }

        /**
         * user_info is the only value that can change after parsing, so a row's value can be
         * updated in place.
         */
        public void setUser_info(int user_info) {
            this.user_info = user_info;
        }
    }
}
