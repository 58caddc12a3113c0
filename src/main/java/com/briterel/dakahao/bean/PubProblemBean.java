package com.briterel.dakahao.bean;

/**
 * Reply of publishing a problem; data holds the new problem's id.
 */
public class PubProblemBean {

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

        private int problem_id;

        public int getProblem_id() {
            return problem_id;
        }
    }
}
