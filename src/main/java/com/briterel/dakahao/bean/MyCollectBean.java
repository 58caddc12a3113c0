/*
 * Holds one page of collected items: a message text and a list of DataBean entries. Each entry
 * pairs a collection id with the collected message's id, classify id, type, text, author, media
 * addresses, issue time and view, like and comment counts. Every member has only a getter, so
 * nothing changes after parsing.
 */
package com.briterel.dakahao.bean;

import java.util.List;

/**
 * One page of the user's collected items.
 */
public class MyCollectBean {

    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int collection_id;
        private int message_id;
        private int classify_id;
        private String type_me;
        private String message_content;
        private String uname;
        /**
         * A list rather than one string, so one message may carry several addresses; it is null
         * when the reply omits it.
         */
        private List<String> url;
        private String issue_time;
        /**
         * These int counters read 0 when the reply omits them, which looks the same as a real
         * count of zero.
         */
        private int examine_count;
        private int like_count;
        private int comment_count;

        public int getCollection_id() {
            return collection_id;
        }

        public int getMessage_id() {
            return message_id;
        }

        public int getClassify_id() {
            return classify_id;
        }

        public String getType_me() {
            return type_me;
        }

        public String getMessage_content() {
            return message_content;
        }

        public String getUname() {
            return uname;
        }

        public List<String> getUrl() {
            return url;
        }

        public String getIssue_time() {
            return issue_time;
        }

        public int getExamine_count() {
            return examine_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getComment_count() {
            return comment_count;
        }
    }
}
