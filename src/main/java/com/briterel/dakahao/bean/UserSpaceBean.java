/*
 * Holds a response with a message, an int code and a DataBean that groups two lists: message
 * entries and user entries. MessageDataBean and UserDataBean are plain holders reached through
 * getters and setters. Only two members do more: the label field starts with a fixed default text,
 * and getUrl builds a one-element list on first read when none was set. The lists in DataBean have
 * no defaults, so either may be null.
 */
package com.briterel.dakahao.bean;

import java.util.ArrayList;
import java.util.List;

public class UserSpaceBean {

    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
     * The two lists are independent; nothing here relates a message entry to a user entry or keeps
     * the two lists the same length.
     */
    public static class DataBean {
        private List<MessageDataBean> message_data;
        private List<UserDataBean> user_data;

        public List<UserDataBean> getUser_data() {
            return user_data;
        }

        public void setUser_data(List<UserDataBean> user_data) {
            this.user_data = user_data;
        }

        public List<MessageDataBean> getMessage_data() {
            return message_data;
        }

        public void setMessage_data(List<MessageDataBean> message_data) {
            this.message_data = message_data;
        }

        /**
         * Each instance describes one message record; all counters are ints, so an absent value
         * reads as 0 rather than null.
         */
        public static class MessageDataBean {

            private int classify_id;
            private int message_id;
            private String type_me;
            private String message_content;
            private String issue_time;
            private int comment_count;
            private int like_count;
            private int trample;
            private List<String> url;
            private int examine_count;
            /**
             * Starts with a fixed non-null default, so getLabel returns that text rather than null
             * when setLabel was never called; setLabel(null) still stores null.
             */
            private String label = "其他";

            public int getClassify_id() {
                return classify_id;
            }

            public void setClassify_id(int classify_id) {
                this.classify_id = classify_id;
            }

            public int getMessage_id() {
                return message_id;
            }

            public void setMessage_id(int message_id) {
                this.message_id = message_id;
            }

            public String getType_me() {
                return type_me;
            }

            public void setType_me(String type_me) {
                this.type_me = type_me;
            }

            public String getMessage_content() {
                return message_content;
            }

            public void setMessage_content(String message_content) {
                this.message_content = message_content;
            }

            public String getIssue_time() {
                return issue_time;
            }

            public void setIssue_time(String issue_time) {
                this.issue_time = issue_time;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public int getLike_count() {
                return like_count;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public int getTrample() {
                return trample;
            }

            public void setTrample(int trample) {
                this.trample = trample;
            }

            public List<String> getUrl() {
                // A missing list is replaced by a new list holding one empty string, and that list
                // is kept in the field. Every later call therefore returns the same list, and
                // size() is 1, not 0, so get(0) returns a value instead of throwing.
                if (url==null){
                    url=new ArrayList<>();
                    url.add("");
                }
                return url;
            }

            /**
             * Passing null here resets the field, so the next getUrl call builds a fresh
             * one-element list again.
             */
            public void setUrl(List<String> url) {
                this.url = url;
            }

            public int getExamine_count() {
                return examine_count;
            }

            public void setExamine_count(int examine_count) {
                this.examine_count = examine_count;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }

        /**
         * Each instance describes one user record; follow and pink are ints that default to 0, and
         * the string fields stay null until set.
         */
        public static class UserDataBean {

            private String uname;
            private String tupload;
            private int user_id;
            private String my_cover;
            private int follow;
            private int pink;

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getTupload() {
                return tupload;
            }

            public void setTupload(String tupload) {
                this.tupload = tupload;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getMy_cover() {
                return my_cover;
            }

            public void setMy_cover(String my_cover) {
                this.my_cover = my_cover;
            }

            public int getFollow() {
                return follow;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }

            public int getPink() {
                return pink;
            }

            public void setPink(int pink) {
                this.pink = pink;
            }
        }
    }
}
