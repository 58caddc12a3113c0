package com.briterel.dakahao.bean;

/**
 * Reply of the login calls. code is 0 on success; data carries the session and the user id.
 */
public class LoginBaen {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String session_id;
        private int user_id;

        public String getSession_id() {
            return session_id;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
