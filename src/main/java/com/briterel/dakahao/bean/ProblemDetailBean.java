/*
 * Holds a response with an int code and one nested DataBean describing a single problem: its
 * title, autograph text, id, two counters, a user attention value and a string list. Every field
 * is reached through a plain getter and setter pair, with no checks or defaults, so each object
 * field stays null and each int stays 0 until set.
 */
package com.briterel.dakahao.bean;

import java.util.List;

public class ProblemDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer ProblemDetailBean instance.
     */
    public static class DataBean {

        private String title;
        private String autograph;
        private int problem_id;
        private int answer_count;
        private int attention_count;
        private int user_attention_info;
        /**
         * No default list is supplied, so getIduploadf returns null when nothing has been set;
         * callers must check before iterating.
         */
        private List<String> iduploadf;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public int getProblem_id() {
            return problem_id;
        }

        public void setProblem_id(int problem_id) {
            this.problem_id = problem_id;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        public int getAttention_count() {
            return attention_count;
        }

        public void setAttention_count(int attention_count) {
            this.attention_count = attention_count;
        }

        public int getUser_attention_info() {
            return user_attention_info;
        }

        public void setUser_attention_info(int user_attention_info) {
            this.user_attention_info = user_attention_info;
        }

        public List<String> getIduploadf() {
            return iduploadf;
        }

        public void setIduploadf(List<String> iduploadf) {
            this.iduploadf = iduploadf;
        }
    }
}
