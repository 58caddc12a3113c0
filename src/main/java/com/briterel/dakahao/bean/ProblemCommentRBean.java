/*
 * Response holder for one problem comment and its replies: an int code and a DataBean that pairs
 * the comment itself (CommentDataBean) with a list of reply entries typed as
 * ProblemCommentBean.DataBean. Either part is null when its key is absent, and so is data itself,
 * so each level must be checked before use.
 */
package com.briterel.dakahao.bean;

import java.util.List;

public class ProblemCommentRBean {

    /**
     * An int that stays 0 until set, so an unset code reads as 0.
     */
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

    public static class DataBean {

        private CommentDataBean comment_data;
        /**
         * Reuses another bean's nested type for replies, so any change to
         * ProblemCommentBean.DataBean changes how replies are read here.
         */
        private List<ProblemCommentBean.DataBean> comment_reply_data;

        public CommentDataBean getComment_data() {
            return comment_data;
        }

        public void setComment_data(CommentDataBean comment_data) {
            this.comment_data = comment_data;
        }

        public List<ProblemCommentBean.DataBean> getComment_reply_data() {
            return comment_reply_data;
        }

        public void setComment_reply_data(List<ProblemCommentBean.DataBean> comment_reply_data) {
            this.comment_reply_data = comment_reply_data;
        }

        /**
         * Static, so instances need no enclosing DataBean object.
         */
        public static class CommentDataBean {

            /**
             * An int that reads 0 when absent, which callers cannot tell apart from a real id of
             * 0.
             */
            private int comment_id;
            private String uname;
            private int user_id;
            /**
             * This field and like_info are ints that read 0 when unset, with no range check.
             */
            private int user_info;
            private int comment_like_count;
            private int like_info;
            /**
             * Null when unset; no default text is provided.
             */
            private String time;
            private int meberf;
            /**
             * Null when unset, with no empty-string fallback of the kind MyHeadBean uses.
             */
            private String tupload;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getTupload() {
                return tupload;
            }

            public void setTupload(String tupload) {
                this.tupload = tupload;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public int getMeberf() {
                return meberf;
            }

            public void setMeberf(int meberf) {
                this.meberf = meberf;
            }
            public int getComment_like_count() {
                return comment_like_count;
            }
            public void setComment_like_count(int comment_like_count) {
                this.comment_like_count = comment_like_count;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public int getLike_info() {
                return like_info;
            }

            public void setLike_info(int like_info) {
                this.like_info = like_info;
            }

            public int getUser_info() {
                return user_info;
            }

            public void setUser_info(int user_info) {
                this.user_info = user_info;
            }
        }
    }
}
