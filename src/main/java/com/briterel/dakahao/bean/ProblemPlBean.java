/*
 * Wraps the comment stored by the server in a DataBean. ProblemComment reuses this same DataBean
 * for each comment of a page, so changing its fields changes both replies.
 */
package com.briterel.dakahao.bean;

/**
 * Reply of a new comment on an answer; data is the stored comment.
 */
public class ProblemPlBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * comment_id is a String while user_id is an int, so compare comment ids with equals, not
         * ==.
         */
        private String comment_id;
        private int user_id;
        private String uname;
        private String tupload;
        private int meberf;
        private String content;
        private String time;
        private int comment_like_count;
        /**
         * reply_count and comment_like_count read 0 when the reply omits them.
         */
        private int reply_count;

        public String getComment_id() {
            return comment_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUname() {
            return uname;
        }

        public String getTupload() {
            return tupload;
        }

        public int getMeberf() {
            return meberf;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public int getComment_like_count() {
            return comment_like_count;
        }

        public int getReply_count() {
            return reply_count;
        }
    }
}
