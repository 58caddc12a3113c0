/*
 * Wraps the newest edition's data in a DataBean: its number, url, description and content, all as
 * text.
 */
package com.briterel.dakahao.bean;

/**
 * The newest app edition, as the update check reads it.
 */
public class UpdateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * int_number is a String despite its name, so it must be parsed before any numeric
         * comparison with the running edition.
         */
        private String int_number;
        private String url;
        private String description;
        private String content;

        public String getInt_number() {
            return int_number;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }
    }
}
