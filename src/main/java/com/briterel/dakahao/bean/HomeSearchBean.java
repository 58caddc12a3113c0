/*
 * One page of problems, as read by the home search and the discover list. Each entry is read-only
 * and carries title, text, author, type_me, a list of strings and two counts.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of problems found by the home search or the discover list.
 */
public class HomeSearchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int id, 0 when missing.
         */
        private int id;
        private String title;
        private String app_content;
        private String uname;
        private String type_me;
        /**
         * A list of strings that may be null or empty; check it before reading the first entry.
         */
        private List<String> iduploadf;
        /**
         * answer_count and answer_like_count are ints that default to 0.
         */
        private int answer_count;
        private int answer_like_count;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getApp_content() {
            return app_content;
        }

        public String getUname() {
            return uname;
        }

        public String getType_me() {
            return type_me;
        }

        public List<String> getIduploadf() {
            return iduploadf;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public int getAnswer_like_count() {
            return answer_like_count;
        }
    }
}
