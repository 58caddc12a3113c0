/*
 * Users offered for inviting to answer a problem, with a message beside the list. Each entry is
 * read-only: id, name, autograph, tupload, meberf and an invite field.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * Users who can be invited to answer a problem.
 */
public class InvateListBean {

    private String msg;
    /**
     * Null or empty when no user is offered.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String uname;
        private String autograph;
        private String tupload;
        private int meberf;
        /**
         * An int that reads as 0 whenever the reply leaves it out, so a missing value cannot be
         * told apart from a real 0.
         */
        private int user_invite_info;

        public int getId() {
            return id;
        }

        public String getUname() {
            return uname;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getTupload() {
            return tupload;
        }

        public int getMeberf() {
            return meberf;
        }

        public int getUser_invite_info() {
            return user_invite_info;
        }
    }
}
