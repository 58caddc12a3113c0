/*
 * Holds the profile reply: a numeric code, a message and a DataBean with uname, autograph,
 * tupload, meberf and user_addr. There are only getters, so a changed profile needs a fresh reply.
 */
package com.briterel.dakahao.bean;

/**
 * The signed-in user's own profile.
 */
public class UserInfoBean {

    /**
     * An int, so an absent code reads as 0 and cannot be told apart from a real code of 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uname;
        private String autograph;
        private String tupload;
        private int meberf;
        private String user_addr;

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

        public String getUser_addr() {
            return user_addr;
        }
    }
}
