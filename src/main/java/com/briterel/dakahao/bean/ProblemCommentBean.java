package com.briterel.dakahao.bean;

/**
 * Reply of a reply to a comment; data is the stored reply. Its DataBean is also the reply type of ProblemCommentRBean.
 */
public class ProblemCommentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int reply_id;
        private String uname;
        private String tupload;
        private int meberf;
        private String content;
        private String time;
        private int comment_like_count;

        public int getReply_id() {
            return reply_id;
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
    }
}
